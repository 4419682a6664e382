/*
 * Handles the No button of the dialog passed in: it records the answer in preferences, cancels the
 * dialog and closes StartActivity.
 */
package dordador.livewallpaper.mushroom;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ShareDialogNoListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    ShareDialogNoListener(StartActivity activity, Dialog dialog2) {
        this.activity = activity;
        this.dialog = dialog2;
    }

    public void onClick(View v) {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
        // mushroomlwpRate is set to 1 here as in ShareDialogOkListener; only isFirstt differs,
        // false here and true there.
        edit.putInt("mushroomlwpRate", 1);
        edit.putBoolean("isFirstt", false);
        edit.commit();
        this.dialog.cancel();
        this.activity.finish();
    }
}
