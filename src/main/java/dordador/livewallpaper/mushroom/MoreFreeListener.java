package dordador.livewallpaper.mushroom;

import android.preference.Preference;

class MoreFreeListener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    MoreFreeListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    public boolean onPreferenceClick(Preference preference) {
        // b() is called only when a() returns true. Otherwise the click does nothing.
        if (this.activity.interstitialAd.a()) {
            this.activity.interstitialAd.b();
        }
        return false;
    }
}
