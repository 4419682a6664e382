/*
 * Stand-in for the ad service's listener (not the real ads SDK): the app's ad listeners extend it.
 * onAdLoaded() is heard when an ad has loaded, onAdClosed() when an interstitial is closed.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
