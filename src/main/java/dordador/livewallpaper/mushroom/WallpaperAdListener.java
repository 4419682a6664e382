package dordador.livewallpaper.mushroom;

import android.view.View;

class WallpaperAdListener extends com.google.android.gms.ads.a_2 {
    final FgWallpaperPhoto activity;
    WallpaperAdListener(FgWallpaperPhoto fgWallpaperPhoto) { this.activity = fgWallpaperPhoto; }

    /**
     * Shows the banner only after the base class a() has run.
     */
    public void a() {
        super.a();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
