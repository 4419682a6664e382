package dordador.livewallpaper.mushroom;

import android.view.View;

class WallpaperAdListener extends com.google.android.gms.ads.AdListener {
    final FgWallpaperPhoto activity;
    WallpaperAdListener(FgWallpaperPhoto fgWallpaperPhoto) { this.activity = fgWallpaperPhoto; }

    /**
     * Shows the banner only after the base class onAdLoaded() has run.
     */
    public void onAdLoaded() {
        super.onAdLoaded();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
