package dordador.livewallpaper.mushroom;

import android.view.View;

class CropAdListener extends com.google.android.gms.ads.a_2 {
    final FgCropActivity activity;
    CropAdListener(FgCropActivity fgCropActivity) { this.activity = fgCropActivity; }
    /**
     * Shows the banner only after the base class a() has run.
     */
    public void a() {
        super.a();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
