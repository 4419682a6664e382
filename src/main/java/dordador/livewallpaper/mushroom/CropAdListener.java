package dordador.livewallpaper.mushroom;

import android.view.View;

class CropAdListener extends com.google.android.gms.ads.AdListener {
    final FgCropActivity activity;
    CropAdListener(FgCropActivity fgCropActivity) { this.activity = fgCropActivity; }
    /**
     * Shows the banner only after the base class onAdLoaded() has run.
     */
    public void onAdLoaded() {
        super.onAdLoaded();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
