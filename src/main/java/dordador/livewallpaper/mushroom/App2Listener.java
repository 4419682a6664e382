/*
 * When its button on the start screen is tapped, starts a view intent for the market: link of the
 * package id in the app2_id string.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class App2Listener implements View.OnClickListener {
    final StartActivity activity;
    App2Listener(StartActivity StartActivity) { this.activity = StartActivity; }

    public void onClick(View v) {
        // Opens the store page of another app.
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getString(R.string.app2_id))));
    }
}
