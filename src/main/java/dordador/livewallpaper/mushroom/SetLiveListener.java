/*
 * Sends the user to the system screen that sets MyWallpaper as the live wallpaper.
 */
package dordador.livewallpaper.mushroom;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SetLiveListener implements View.OnClickListener {
    final StartActivity activity;
    SetLiveListener(StartActivity StartActivity) { this.activity = StartActivity; }

    public void onClick(View view) {
        try {
            // This intent names MyWallpaper directly; if starting it throws, for example
            // ActivityNotFoundException where it is unsupported, the generic live wallpaper
            // chooser opens instead with a long toast showing the choose_app_name string.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this.activity, MyWallpaper.class));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent2 = new Intent();
            intent2.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            this.activity.startActivity(intent2);
            Toast.makeText(this.activity.getApplicationContext(), "" + this.activity.getString(R.string.choose_app_name), Toast.LENGTH_LONG).show();
        }
    }
}
