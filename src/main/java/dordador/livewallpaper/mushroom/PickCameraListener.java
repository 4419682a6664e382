/*
 * Launches a camera app to take a picture into a file from createImageFile(), using request code
 * 45 so the activity can tell this result apart.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.IOException;

class PickCameraListener implements View.OnClickListener {
    final FgWallpaperPhoto activity;
    PickCameraListener(FgWallpaperPhoto fgWallpaperPhoto) { this.activity = fgWallpaperPhoto; }

    public void onClick(View view) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // resolveActivity returns null when no app handles image capture, and then the tap does
        // nothing.
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            File file = null;
            try {
                file = this.activity.createImageFile();
            } catch (IOException e) {
            }
            // If createImageFile throws IOException, file stays null and the camera is not
            // started.
            if (file != null) {
                intent.putExtra("output", Uri.fromFile(file));
                this.activity.startActivityForResult(intent, 45);
            }
        }
    }
}
