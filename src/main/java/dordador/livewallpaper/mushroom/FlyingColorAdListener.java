package dordador.livewallpaper.mushroom;

import android.view.View;

class FlyingColorAdListener extends com.google.android.gms.ads.a_2 {
    final FlyingColor activity;
    FlyingColorAdListener(FlyingColor flyingColor) { this.activity = flyingColor; }
    /**
     * Shows the banner only after the base class a() has run.
     */
    public void a() {
        super.a();
        this.activity.adView.setVisibility(View.VISIBLE);
    }
}
