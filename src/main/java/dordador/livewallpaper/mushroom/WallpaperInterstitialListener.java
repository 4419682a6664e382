package dordador.livewallpaper.mushroom;

// Interstitial ad listener: requests a new interstitial and then
// saves the selected image if one is set.
class WallpaperInterstitialListener extends com.google.android.gms.ads.AdListener {
    final FgWallpaperPhoto activity;

    WallpaperInterstitialListener(FgWallpaperPhoto fgWallpaperPhoto) {
        this.activity = fgWallpaperPhoto;
    }

    public void onAdClosed() {
        this.activity.loadInterstitial();
        // Checks appState for null before use. Nothing is saved when no image has been picked.
        if (this.activity.appState != null && this.activity.appState.getBitmap() != null) {
            new SaveWallpaperTask2(this.activity).execute();
        }
    }
}
