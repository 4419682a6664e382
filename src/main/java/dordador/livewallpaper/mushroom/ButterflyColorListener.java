/*
 * Opens the FlyingColor screen when its preference is tapped; returning false lets the preference
 * framework go on with its own click handling.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.preference.Preference;

class ButterflyColorListener implements Preference.OnPreferenceClickListener {

    final OptionsSettingsActivity activity;
    ButterflyColorListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    public boolean onPreferenceClick(Preference preference) {
        this.activity.startActivity(new Intent(this.activity, FlyingColor.class));
        return false;
    }
}
