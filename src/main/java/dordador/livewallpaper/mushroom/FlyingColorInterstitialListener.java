/*
 * Saves the color chosen in FlyingColor once its interstitial ad closes, after asking the activity
 * to load the next interstitial. selectedIndex 0 through 4 maps to W, Y, R, B and M under the
 * Fly_Color key; any other index leaves the stored color unchanged.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.content.SharedPreferences;

class FlyingColorInterstitialListener extends com.google.android.gms.ads.AdListener {
    final FlyingColor activity;
    FlyingColorInterstitialListener(FlyingColor flyingColor) { this.activity = flyingColor; }
    public void onAdClosed() {
        // This runs on every close, whatever the selected index.
        this.activity.loadInterstitial();
        // Each branch opens its own editor and commits one string, so a close writes at most once;
        // selectedIndex 2 stores R.
        if (this.activity.selectedIndex == 0) {
            SharedPreferences.Editor edit = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit.putString("Fly_Color", "W");
            edit.commit();
        } else if (this.activity.selectedIndex == 1) {
            SharedPreferences.Editor edit2 = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit2.putString("Fly_Color", "Y");
            edit2.commit();
        } else if (this.activity.selectedIndex == 2) {
            SharedPreferences.Editor edit3 = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit3.putString("Fly_Color", "R");
            edit3.commit();
        } else if (activity.selectedIndex == 3) {
            SharedPreferences.Editor edit4 = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit4.putString("Fly_Color", "B");
            edit4.commit();
        } else if (this.activity.selectedIndex == 4) {
            SharedPreferences.Editor edit5 = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
            edit5.putString("Fly_Color", "M");
            edit5.commit();
        }
    }
}
