package dordador.livewallpaper.mushroom;

import android.view.View;
import android.widget.AdapterView;

// When a thumbnail is tapped, decode the matching image scaled to the screen,
// store it and display it in the ImageView.
class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    final FgWallpaperPhoto activity;

    WallpaperItemClickListener(FgWallpaperPhoto fgWallpaperPhoto) {
        this.activity = fgWallpaperPhoto;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes imageIds directly, so the list order must match imageIds. The decode
        // runs on the UI thread and is scaled to the screen size.
        this.activity.bitmap = BitmapDecoder.decodeResource(this.activity, this.activity.imageIds[position], this.activity.screenWidth, this.activity.screenHeight);
        // appState is set before the view so a later save sees this image.
        activity.appState.setBitmap(this.activity.bitmap);
        this.activity.imageView.setImageBitmap(this.activity.bitmap);
    }
}
