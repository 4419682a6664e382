/*
 * Opens the FgWallpaperPhoto screen from a settings preference tap.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.preference.Preference;

class PipFrameListener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    PipFrameListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    /**
     * Opens FgWallpaperPhoto whatever enabled holds.
     */
    public boolean onPreferenceClick(Preference preference) {
        if (this.activity.enabled) {
            this.activity.startActivity(new Intent(this.activity, FgWallpaperPhoto.class));
        } else {
            this.activity.startActivity(new Intent(this.activity, FgWallpaperPhoto.class));
        }
        // Returning false leaves the click unhandled, so the framework goes on with its default
        // handling, such as an intent attached to the preference.
        return false;
    }
}
