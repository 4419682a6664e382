/*
 * A tap on a settings preference starts a view intent for the market: link whose package id is
 * read from the app03_id string.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class App03Listener implements Preference.OnPreferenceClickListener {
    final OptionsSettingsActivity activity;
    App03Listener(OptionsSettingsActivity optionsSettingsActivity) { this.activity = optionsSettingsActivity; }

    /**
     * Opens the store page of another app.
     */
    public boolean onPreferenceClick(Preference preference) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getString(R.string.app03_id))));
        // False leaves the click unconsumed, so the Preference goes on with its own click
        // handling.
        return false;
    }
}
