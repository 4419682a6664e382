/*
 * Saves the fly color chosen in the FlyingColor picker and closes the picker. It maps
 * selectedIndex 0–4 to the one-letter codes W, Y, R, B and M and commits the code under
 * "Fly_Color" in the preferences file named by StartActivity.prefsName. WallpaperEngine listens on
 * that file and rebuilds its sprites when the value changes. If the gallery flag in appState is
 * still false and an interstitial ad is loaded, the tap only shows the ad and sets the flag, and
 * nothing is saved.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * One instance is bound to a single FlyingColor activity and reads that activity's selectedIndex,
 * appState and interstitialAd when the user clicks.
 */
class ColorSaveClickListener implements View.OnClickListener {
    final FlyingColor activity;

    ColorSaveClickListener(FlyingColor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs;
        // Once the flag is set, every tap saves straight away without checking for an ad.
        if (activity.appState.IsPickedFromGalery()) {
            // Index 0 maps to W, 1 to Y, 2 to R, 3 to B and 4 to M. Any other index writes
            // nothing, but the activity still finishes below.
            if (activity.selectedIndex == 0) {
                prefs = activity.getSharedPreferences(StartActivity.prefsName,
                        Context.MODE_PRIVATE);
                // commit writes synchronously, so the engine's preference listener sees the new
                // code before the picker closes.
                prefs.edit().putString("Fly_Color", "W").commit();
            } else if (activity.selectedIndex == 1) {
                prefs = activity.getSharedPreferences(StartActivity.prefsName,
                        Context.MODE_PRIVATE);
                prefs.edit().putString("Fly_Color", "Y").commit();
            } else if (activity.selectedIndex == 2) {
                prefs = activity.getSharedPreferences(StartActivity.prefsName,
                        Context.MODE_PRIVATE);
                prefs.edit().putString("Fly_Color", "R").commit();
            } else if (activity.selectedIndex == 3) {
                prefs = activity.getSharedPreferences(StartActivity.prefsName,
                        Context.MODE_PRIVATE);
                prefs.edit().putString("Fly_Color", "B").commit();
            } else if (activity.selectedIndex == 4) {
                prefs = activity.getSharedPreferences(StartActivity.prefsName,
                        Context.MODE_PRIVATE);
                prefs.edit().putString("Fly_Color", "M").commit();
            }
        } else {
            // An ad is shown only on the first save and only if it has already loaded. That tap
            // stores no color, so the previous value stays in place.
            if (activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                // Setting the flag sends later taps down the direct-save branch above.
                activity.appState.SetIsPickedFromGalery(true);
            } else {
                // When no ad is ready, the same index-to-code mapping is applied as in the branch
                // above.
                if (activity.selectedIndex == 0) {
                    prefs = activity.getSharedPreferences(StartActivity.prefsName,
                            Context.MODE_PRIVATE);
                    prefs.edit().putString("Fly_Color", "W").commit();
                } else if (activity.selectedIndex == 1) {
                    prefs = activity.getSharedPreferences(StartActivity.prefsName,
                            Context.MODE_PRIVATE);
                    prefs.edit().putString("Fly_Color", "Y").commit();
                } else if (activity.selectedIndex == 2) {
                    prefs = activity.getSharedPreferences(StartActivity.prefsName,
                            Context.MODE_PRIVATE);
                    prefs.edit().putString("Fly_Color", "R").commit();
                } else if (activity.selectedIndex == 3) {
                    prefs = activity.getSharedPreferences(StartActivity.prefsName,
                            Context.MODE_PRIVATE);
                    prefs.edit().putString("Fly_Color", "B").commit();
                } else if (activity.selectedIndex == 4) {
                    prefs = activity.getSharedPreferences(StartActivity.prefsName,
                            Context.MODE_PRIVATE);
                    prefs.edit().putString("Fly_Color", "M").commit();
                }
            }
        }
        // Runs on every path, including the ad path and unknown indexes.
        activity.finish();
    }
}
