/*
 * Opens OptionsSettingsActivity when the start screen's settings view is tapped, without finishing
 * the start screen.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.view.View;

class SettingsListener implements View.OnClickListener {
    final StartActivity activity;
    SettingsListener(StartActivity StartActivity) { this.activity = StartActivity; }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, OptionsSettingsActivity.class));
    }
}
