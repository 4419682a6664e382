/*
 * Drives the butterfly colour screen under Robolectric. Each test opens a fresh activity, taps a
 * gallery item, presses Done or Cancel, and then reads the Fly_Color entry from the shared
 * settings file. The application's gallery flag decides whether Done goes through the interstitial
 * ad first, so the tests set or reset it to choose the path.
 */
package dordador.livewallpaper.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlyingColorTest {
    /**
     * Entry i is the code that picking gallery position i must store, so position 2 stores R.
     */
    private static final String[] CODES = {"W", "Y", "R", "B", "M"};
    private final AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper runs the work the screen posted while starting, before the tap.
     * Position and id are both the index.
     */
    private FlyingColor pick(int index) {
        FlyingColor activity = Robolectric.setupActivity(FlyingColor.class);
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = activity.findViewById(R.id.gallery1);
        gallery.performItemClick(null, index, index);
        return activity;
    }

    /**
     * Returns null when nothing is stored, which the cancel test relies on.
     */
    private String stored() {
        return app.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).getString("Fly_Color", null);
    }

    @Test
    public void showsFiveThumbnailsAndPreviewsTheTappedColour() {
        FlyingColor activity = pick(1);
        Adapter adapter = ((Gallery) activity.findViewById(R.id.gallery1)).getAdapter();
        assertEquals(5, adapter.getCount());
        ImageView cell = adapter.getView(4, null, null).findViewById(R.id.image);
        assertEquals(R.drawable.ic_flyclr, shadowOf(cell.getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.adView).isShown());
        Bitmap preview = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        // Tapping position 1 tints the preview, so its centre pixel must be rgb(255, 214, 0).
        assertEquals(Color.rgb(255, 214, 0), preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }

    @Test
    public void firstSaveGoesThroughTheInterstitialLaterOnesStoreDirectly() {
        FlyingColor first = pick(2);
        first.findViewById(R.id.btn_done).performClick();
        assertEquals("R", stored());
        // The first Done sets the application's flag, and the second save below relies on that
        // flag to skip the ad.
        assertTrue(app.IsPickedFromGalery());
        assertTrue(first.isFinishing());

        FlyingColor second = pick(4);
        // Failing from onAdClosed proves that the second Done does not go through the
        // interstitial.
        second.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                fail("the interstitial shows once");
            }
        });
        second.findViewById(R.id.btn_done).performClick();
        assertEquals("M", stored());
        assertTrue(second.isFinishing());
    }

    @Test
    public void eachColourStoresItsCodeOnEveryPath() {
        for (int i = 0; i < CODES.length; i++) {
            // Resetting the flag sends this first Done through the interstitial.
            app.SetIsPickedFromGalery(false);
            pick(i).findViewById(R.id.btn_done).performClick();
            assertEquals(CODES[i], stored());
            // Clearing the file keeps the next assertion from passing on the value just stored.
            // The flag is now set, so this Done stores directly.
            app.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit().clear().commit();
            pick(i).findViewById(R.id.btn_done).performClick();
            assertEquals(CODES[i], stored());
            app.SetIsPickedFromGalery(false);
            FlyingColor noAd = pick(i);
            // The ad is shown ahead, with no listener to react to it. Done must still store the
            // code on this path, and the flag stays false.
            noAd.interstitialAd.setAdListener(null);
            noAd.interstitialAd.show();
            app.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit().clear().commit();
            noAd.findViewById(R.id.btn_done).performClick();
            assertEquals(CODES[i], stored());
            assertFalse(app.IsPickedFromGalery());
        }
    }

    @Test
    public void cancelStoresNothing() {
        FlyingColor activity = pick(3);
        activity.findViewById(R.id.btn_cancel).performClick();
        assertNull(stored());
        assertTrue(activity.isFinishing());
    }
}
