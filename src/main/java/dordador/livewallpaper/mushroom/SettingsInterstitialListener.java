package dordador.livewallpaper.mushroom;

class SettingsInterstitialListener extends com.google.android.gms.ads.AdListener {
    final OptionsSettingsActivity activity;
    SettingsInterstitialListener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }
    /**
     * Overrides onAdClosed() so that the activity runs loadInterstitial() again.
     */
    public void onAdClosed() {
        this.activity.loadInterstitial();
    }
}
