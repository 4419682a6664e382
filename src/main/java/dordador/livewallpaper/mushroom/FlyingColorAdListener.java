package dordador.livewallpaper.mushroom;

import android.view.View;

class FlyingColorAdListener extends com.google.android.gms.ads.AdListener {
    final FlyingColor activity;
    FlyingColorAdListener(FlyingColor flyingColor) { this.activity = flyingColor; }
    /**
     * Shows the banner only after the base class onAdLoaded() has run.
     */
    public void onAdLoaded() {
        super.onAdLoaded();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
