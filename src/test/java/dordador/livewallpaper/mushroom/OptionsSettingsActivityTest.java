/*
 * Checks the settings screen under Robolectric by tapping its list entries as a user would. Each
 * test then reads the started intent, the shared settings file or a running wallpaper. Preference
 * changes must reach MyWallpaper's fields directly, so one test builds a WallpaperHost before
 * opening the screen.
 */
package dordador.livewallpaper.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsSettingsActivityTest {
    private OptionsSettingsActivity activity;

    /**
     * Idling after setup runs what the screen posted during creation, such as the ad load that is
     * checked below.
     */
    private void open() {
        activity = Robolectric.setupActivity(OptionsSettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry as a person does: an item of the screen's list. */
    private Intent tap(String key) {
        // Finds the entry's row by identity among the adapter's items and clicks that row. It then
        // idles so the click's work finishes and returns the next started intent, or null when
        // nothing was started.
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        Preference preference = activity.findPreference(key);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // A key missing from the list fails the test instead of returning null.
        throw new AssertionError("no entry " + key);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);
    }

    @Test
    public void opensItsEntriesInTheSharedFileAndResetsThePickFlags() {
        AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();
        // All three flags start true, so the final assertion proves that opening the screen clears
        // each one.
        app.SetIsPickedFromGalery(true);
        app.SetIsPickedFromCamera(true);
        app.SetIsCropped(true);
        open();
        assertEquals(StartActivity.prefsName, activity.getPreferenceManager().getSharedPreferencesName());
        assertEquals(10, activity.getListView().getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.adView).isShown());
        assertTrue(activity.interstitialAd.isLoaded());
        assertFalse(app.IsPickedFromGalery() || app.IsPickedFromCamera() || app.IsCropped());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperSettingsReachARunningWallpaper() throws Exception {
        // The host is built before the screen opens, so the service is already running when the
        // preferences change.
        WallpaperHost host = new WallpaperHost(320, 480);
        open();
        // The entry starts checked, so one tap turns it off in both the file and the service, and
        // a second tap turns it back on.
        tap("buterfly_enable");
        assertFalse(prefs().getBoolean("buterflyON", true));
        assertFalse(host.service.butterfliesEnabled);
        tap("buterfly_enable");
        assertTrue(prefs().getBoolean("buterflyON", false));
        assertTrue(host.service.butterfliesEnabled);

        // The amount entry opens a list dialog. Its third item stores the string 30, after which
        // the service holds a count of 30 and 30 flyers.
        tap(activity.getString(R.string.preferences_bflyamt_key));
        AlertDialog amounts = (AlertDialog) ShadowDialog.getLatestDialog();
        amounts.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", prefs().getString(activity.getString(R.string.preferences_bflyamt_key), null));
        assertEquals(30, host.service.butterflyCount);
        assertEquals(30, host.service.flyers.size());

        // One tap on flakes_enable turns flakes off in the running service.
        tap("flakes_enable");
        assertFalse(host.service.flakesEnabled);
    }

    @Test
    public void colourAndPhotoEntriesOpenTheirPickers() {
        open();
        // Each picker is identified by the class of the started component.
        assertEquals(FlyingColor.class.getName(), tap("buterfly_color").getComponent().getClassName());
        assertEquals(FgWallpaperPhoto.class.getName(), tap("pip_frame").getComponent().getClassName());
    }

    @Test
    public void rateAndOtherAppsOpenStorePages() {
        open();
        // Rate builds its link from the package name, while the two other-app entries use their
        // string ids.
        assertEquals("market://details?id=" + activity.getPackageName(), tap("rate").getDataString());
        assertEquals("market://details?id=" + activity.getString(R.string.app02_id), tap("app02").getDataString());
        assertEquals("market://details?id=" + activity.getString(R.string.app03_id), tap("app03").getDataString());
    }

    @Test
    public void shareOffersTheNameAndStoreLink() {
        open();
        // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = tap("share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains("market://details?id=" + activity.getPackageName()));
    }

    @Test
    public void moreFreeShowsTheInterstitialWhichReloadsWhenClosed() {
        open();
        final boolean[] closed = {false};
        // The subclass records the close and calls super, whose close handling must leave a new ad
        // loaded.
        activity.interstitialAd.setAdListener(new SettingsInterstitialListener(activity) {
            @Override
            public void onAdClosed() {
                closed[0] = true;
                super.onAdClosed();
            }
        });
        // Tapping morefree shows the interstitial, and under Robolectric it has closed again by
        // the time the tap returns, as the flag shows.
        tap("morefree");
        assertTrue(closed[0]);
        assertTrue(activity.interstitialAd.isLoaded());
    }
}
