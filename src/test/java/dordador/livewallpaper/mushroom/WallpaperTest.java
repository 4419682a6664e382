/*
 * Robolectric tests that drive the live wallpaper through a WallpaperHost and check the rendered
 * frame pixel by pixel. Each test builds a host, changes shared preferences or the held
 * application bitmap, advances the main looper by whole frames, then counts pixels of a given
 * colour or inspects the service's sprite and flake lists. The set helper both commits a
 * preference and waits in real time, so a preference change is always followed by a sleep before
 * frames are advanced.
 */
package dordador.livewallpaper.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * The background colour expected in the tests here when neither a held image nor a saved file
     * is set.
     */
    private static final int K1 = Color.rgb(24, 70, 40);
    private static final int WHITE = Color.WHITE;
    private static final int YELLOW = Color.rgb(255, 214, 0);
    private static final int RED = Color.rgb(229, 40, 40);
    private static final int BLUE = Color.rgb(40, 90, 235);

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);

    private static void frames(int count) {
        // Advances the paused main looper's clock by 18 ms per count, so frames(10) runs 180 ms of
        // posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(18L * count));
    }

    /** Changes a setting, then gives the sprite loaders that it starts their time. */
    private void set(String key, Object value) throws InterruptedException {
        // Any value that is not a Boolean is cast to String, so passing another type throws
        // ClassCastException.
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the change is already applied when the sleep starts.
        editor.commit();
        Thread.sleep(300);
    }

    private static int count(Bitmap frame, int color) {
        int n = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                // Only exact ARGB matches count, so blended edge pixels are not included.
                n += frame.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void drawsBackgroundFlakesAndSpritesUntilHiddenOrDestroyed() throws Exception {
        WallpaperHost host = new WallpaperHost(240, 400);
        frames(10);
        // More than half of 96000 pixels must be the background while flakes and sprites are drawn
        // over it.
        assertTrue(count(host.frame, K1) > 240 * 400 / 2);
        assertTrue(count(host.frame, WHITE) > 0);
        set("flakes_enable", false);
        set("buterflyON", false);
        frames(2);
        // With both overlays off, all 240 by 400 pixels must be the background.
        assertEquals(240 * 400, count(host.frame, K1));
        set("flakes_enable", true);
        frames(2);
        assertTrue(count(host.frame, K1) < 240 * 400);

        host.engine.onVisibilityChanged(false);
        // Black is painted over the frame by hand, so it stays all black only if nothing redraws
        // while the wallpaper is hidden.
        host.frame.eraseColor(Color.BLACK);
        frames(5);
        assertEquals(240 * 400, count(host.frame, Color.BLACK));
        host.engine.onVisibilityChanged(true);
        frames(5);
        assertTrue(count(host.frame, K1) > 0);
        host.engine.onSurfaceDestroyed(host.engine.getSurfaceHolder());
        // The same check after the surface is destroyed: five frames must leave the black frame
        // untouched.
        host.frame.eraseColor(Color.BLACK);
        frames(5);
        assertEquals(240 * 400, count(host.frame, Color.BLACK));
    }

    @Test
    public void eachColourDrawsItsSpritesAndMixDrawsAllFour() throws Exception {
        WallpaperHost host = new WallpaperHost(240, 400);
        set("flakes_enable", false);
        String[] codes = {"W", "Y", "R", "B"};
        int[] colors = {WHITE, YELLOW, RED, BLUE};
        for (int i = 0; i < codes.length; i++) {
            set("Fly_Color", codes[i]);
            frames(3);
            // Each sprite's label must equal the chosen colour code once three frames have passed.
            for (Butterfly sprite : host.service.flyers) {
                assertEquals(codes[i], sprite.label);
            }
            assertTrue(count(host.frame, colors[i]) > 0);
        }
        set(host.service.getString(R.string.preferences_bflyamt_key), "40");
        set("Fly_Color", "M");
        frames(3);
        // With the amount set to 40 and mix chosen, all four labels W, Y, R and B must appear
        // among the 40 sprites.
        assertEquals(40, host.service.flyers.size());
        Set<String> labels = new HashSet<String>();
        for (Butterfly sprite : host.service.flyers) {
            labels.add(sprite.label);
        }
        assertEquals(4, labels.size());
    }

    @Test
    public void flakesSpawnOverThePortraitScreenFromTheStart() throws Exception {
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertTrue(display.heightPixels > display.widthPixels);
        WallpaperHost host = new WallpaperHost(display.widthPixels, display.heightPixels);
        boolean lowerPart = false;
        for (Flake flake : host.service.particles) {
            assertTrue(flake.baseX < display.widthPixels);
            // At least one flake must start at or below a depth equal to the screen width, which
            // is only reachable when spawning uses the full portrait height.
            lowerPart |= flake.baseY >= display.widthPixels;
        }
        assertTrue(lowerPart);
    }

    /** The list holds exactly the eight frames prefix0..prefix7, in that order. */
    private static void assertFrames(String prefix, List<Bitmap> list) {
        AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();
        assertEquals(prefix, 8, list.size());
        for (int i = 0; i < 8; i++) {
            int id = app.getResources().getIdentifier(prefix + i, "drawable", app.getPackageName());
            // sameAs compares size, config and pixels, so each list entry must match the drawable
            // named prefix plus its index.
            assertTrue(prefix + i, ((BitmapDrawable) app.getResources().getDrawable(id)).getBitmap().sameAs(list.get(i)));
        }
    }

    @Test
    public void spriteFramesStayEightInOrderWhileColoursChangeAndFramesDraw() throws Exception {
        WallpaperHost host = new WallpaperHost(240, 400);
        // Gives the sprite loaders real time to fill the white frames before they are checked.
        Thread.sleep(300);
        assertFrames("tw", host.service.whiteFrames);
        for (int i = 1; i < 5; i++) {
            FlyingColor picker = Robolectric.setupActivity(FlyingColor.class);
            ((Gallery) picker.findViewById(R.id.gallery1)).performItemClick(null, i, i);
            picker.findViewById(R.id.btn_done).performClick();
            for (int frame = 0; frame < 20; frame++) {
                // Real sleeps alternate with looper frames so loading on other threads and drawing
                // interleave.
                Thread.sleep(18);
                frames(1);
            }
            String code = host.service.currentColor;
            assertEquals("WYRBM".substring(i, i + 1), code);
            if (code.equals("Y") || code.equals("M")) {
                assertFrames("ty", host.service.yellowFrames);
            }
            if (code.equals("R") || code.equals("M")) {
                assertFrames("tr", host.service.redFrames);
            }
            if (code.equals("B") || code.equals("M")) {
                assertFrames("tb", host.service.blueFrames);
            }
        }
        // The white frames must still be the eight tw drawables after all colour changes.
        assertFrames("tw", host.service.whiteFrames);
    }

    @Test
    public void backgroundIsTheHeldImageElseTheSavedFileElseK1() throws Exception {
        AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();
        set("flakes_enable", false);
        set("buterflyON", false);
        WallpaperHost host = new WallpaperHost(240, 400);
        frames(2);
        assertEquals(240 * 400, count(host.frame, K1));

        File saved = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/backimage.JPEG");
        saved.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0, 0, 255));
        try (FileOutputStream out = new FileOutputStream(saved)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Clearing the held image makes the frame fall back to the saved file.
        app.setBitmap(null);
        frames(2);
        // The centre pixel must be near full blue; the tolerance of 4 allows for JPEG loss.
        assertEquals(255, Color.blue(host.frame.getPixel(120, 200)), 4);

        Bitmap held = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        held.eraseColor(Color.RED);
        app.setBitmap(held);
        frames(1);
        // A 10 by 10 red image covering all 96000 pixels shows the held image is scaled to the
        // whole frame and wins over the saved file.
        assertEquals(240 * 400, count(host.frame, Color.RED));
    }
}
