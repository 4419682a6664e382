/*
 * Stand-in for the ad service's listener (not the real ads SDK): the app's ad listeners extend it.
 * a() is heard when an ad has loaded, c() when an interstitial is closed.
 */
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }

    public void c() {
    }
}
