/*
 * Lets a button on the photo screen ask an image picker for one picture, whose uri comes back to
 * that activity's onActivityResult.
 */
package dordador.livewallpaper.mushroom;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickGalleryListener implements View.OnClickListener {
    final FgWallpaperPhoto activity;
    PickGalleryListener(FgWallpaperPhoto fgWallpaperPhoto) { this.activity = fgWallpaperPhoto; }

    public void onClick(View view) {
        // Using the external images collection as data limits the pick to pictures in shared
        // storage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 55 identifies this result when the activity receives it.
        this.activity.startActivityForResult(intent, 55);
    }
}
