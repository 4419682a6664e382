package dordador.livewallpaper.mushroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class ShareDialogOkListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;
    ShareDialogOkListener(StartActivity startActivity, Dialog dialog2) {
        this.activity = startActivity;
        this.dialog = dialog2;
    }

    /**
     * Opens this app's store page, then records mushroomlwpRate=1 and isFirstt=true.
     */
    public void onClick(View v) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName())));
        SharedPreferences.Editor edit = this.activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE).edit();
        edit.putInt("mushroomlwpRate", 1);
        edit.putBoolean("isFirstt", true);
        // The commit is synchronous, so both values are stored before the dialog and activity
        // close.
        edit.commit();
        dialog.cancel();
        activity.finish();
    }
}
