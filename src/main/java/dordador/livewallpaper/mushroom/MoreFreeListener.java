package dordador.livewallpaper.mushroom;

import android.preference.Preference;

class MoreFreeListener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    MoreFreeListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    public boolean onPreferenceClick(Preference preference) {
        // show() is called only when isLoaded() returns true. Otherwise the click does nothing.
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
        return false;
    }
}
