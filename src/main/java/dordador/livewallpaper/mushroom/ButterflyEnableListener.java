/*
 * Copies a checkbox preference's checked state into the app's private shared preferences under the
 * key buterflyON each time the checkbox is tapped.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

class ButterflyEnableListener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    ButterflyEnableListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }
    public boolean onPreferenceClick(Preference preference) {
        // The framework toggles the CheckBoxPreference before calling this listener, so
        // isChecked() already gives the new state.
        if (((CheckBoxPreference) preference).isChecked()) {
            SharedPreferences.Editor edit = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit.putBoolean("buterflyON", true);
            // commit() writes synchronously on the UI thread before the listener returns.
            edit.commit();
        } else {
            SharedPreferences.Editor edit2 = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit2.putBoolean("buterflyON", false);
            edit2.commit();
        }
        // Returning true marks the click as handled, so the framework does no further click
        // processing.
        return true;
    }
}
