/*
 * Closes FgWallpaperPhoto when its cancel view is tapped; SaveWallpaperTask2 is not started, so
 * nothing is saved.
 */
package dordador.livewallpaper.mushroom;

import android.view.View;

class WallpaperCancelListener implements View.OnClickListener {

    final FgWallpaperPhoto activity;
    WallpaperCancelListener(FgWallpaperPhoto fgWallpaperPhoto) { this.activity = fgWallpaperPhoto; }

    public void onClick(View view) {
        this.activity.finish();
    }
}
