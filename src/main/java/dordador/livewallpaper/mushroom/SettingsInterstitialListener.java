package dordador.livewallpaper.mushroom;

class SettingsInterstitialListener extends com.google.android.gms.ads.a_2 {
    final OptionsSettingsActivity activity;
    SettingsInterstitialListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }
    /**
     * Overrides c() so that the activity runs loadInterstitial() again.
     */
    public void c() {
        this.activity.loadInterstitial();
    }
}
