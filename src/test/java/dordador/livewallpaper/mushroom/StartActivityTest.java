/*
 * Exercises the start screen under Robolectric: its buttons, the intents they start, and the
 * rating dialog that Back may open. The rating logic keeps two entries in the shared settings
 * file, isFirstt and the counter mushroomlwpRate. The tests set both entries before pressing Back
 * and read them afterwards.
 */
package dordador.livewallpaper.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up activity.
     */
    private final StartActivity activity = Robolectric.setupActivity(StartActivity.class);

    /**
     * Returns the intent the click started, or null when it started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);
    }

    @Test
    public void opensWithItsButtonsAndBanner() {
        for (int id : new int[] {R.id.btn_setlive, R.id.btn_setting, R.id.btn_app1, R.id.btn_app2,
                R.id.btn_app3, R.id.btn_app4, R.id.adView}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void setLiveAsksForThePreviewOfTheWallpaper() {
        // The preview intent names MyWallpaper's component in the live wallpaper extra.
        Intent intent = click(R.id.btn_setlive);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(activity, MyWallpaper.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void setLiveFallsBackToTheChooserWithAToast() {
        // A resolver is registered for the chooser action only. Because checkActivities(true)
        // makes starting an intent with no resolver fail, the preview intent fails and the screen
        // falls back to the chooser.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), chooser);
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", click(R.id.btn_setlive).getAction());
        assertEquals(activity.getString(R.string.choose_app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        assertEquals(OptionsSettingsActivity.class.getName(), click(R.id.btn_setting).getComponent().getClassName());
    }

    @Test
    public void otherAppButtonsOpenTheirStorePages() {
        int[] buttons = {R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4};
        int[] ids = {R.string.app1_id, R.string.app2_id, R.string.app3_id, R.string.app4_id};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(buttons[i]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=" + activity.getString(ids[i]), intent.getDataString());
        }
    }

    /**
     * Presses Back and returns the newest dialog only if it is showing, so null means Back opened
     * no dialog.
     */
    private Dialog back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void backWithoutNetworkClosesAndKeepsTheCounter() {
        // Without an active network, Back closes at once and leaves the counter at 5, even though
        // isFirstt is true.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs().edit().putBoolean("isFirstt", true).putInt("mushroomlwpRate", 5).commit();
        assertNull(back());
        assertTrue(activity.isFinishing());
        assertEquals(5, prefs().getInt("mushroomlwpRate", 0));
    }

    @Test
    public void backCountsUpAndClosesOnceRatedUntilThe40thTime() {
        // With isFirstt true, a counter of 40 closes the screen and becomes 41.
        prefs().edit().putBoolean("isFirstt", true).putInt("mushroomlwpRate", 40).commit();
        assertNull(back());
        assertTrue(activity.isFinishing());
        assertEquals(41, prefs().getInt("mushroomlwpRate", 0));
    }

    @Test
    public void backShowsTheRateDialogBeforeRatingAndPastTheCounter() {
        // With an empty file, Back opens the dialog and keeps the screen open.
        assertNotNull(back());
        assertFalse(activity.isFinishing());
        // A counter of 41 opens the dialog again, even with isFirstt true.
        prefs().edit().putBoolean("isFirstt", true).putInt("mushroomlwpRate", 41).commit();
        // Dismissing the first dialog keeps the next check from passing on it.
        ShadowDialog.getLatestDialog().dismiss();
        assertNotNull(back());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateDialogOkOpensTheStoreAndStoresRated() {
        Dialog dialog = back();
        // OK opens this app's market: link, resets the counter to 1, stores isFirstt true, closes
        // the dialog and finishes.
        dialog.findViewById(R.id.ok).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        assertEquals(1, prefs().getInt("mushroomlwpRate", 0));
        assertTrue(prefs().getBoolean("isFirstt", false));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogNoStoresNotRatedAndCloses() {
        // A counter of 50 is past the limit, so Back shows the dialog even though isFirstt is
        // true.
        prefs().edit().putBoolean("isFirstt", true).putInt("mushroomlwpRate", 50).commit();
        Dialog dialog = back();
        // No starts nothing, resets the counter to 1 and stores isFirstt false.
        dialog.findViewById(R.id.no).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, prefs().getInt("mushroomlwpRate", 0));
        assertFalse(prefs().getBoolean("isFirstt", true));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
