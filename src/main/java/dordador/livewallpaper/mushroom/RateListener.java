/*
 * Sends a view intent for the market: link of this app, taking the id from the running package's
 * name instead of a string resource.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class RateListener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    RateListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    /**
     * Opens this app's store page.
     */
    public boolean onPreferenceClick(Preference preference) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName())));
        // False leaves the click unconsumed for the Preference's own handling.
        return false;
    }
}
