package dordador.livewallpaper.mushroom;

import android.graphics.drawable.BitmapDrawable;

/**
 * Fills wallpaper.blueFrames from tb0 through tb7 on this thread, so list index n holds the bitmap
 * of tb<n>. It fills the list while holding the lock on wallpaper.flyers, which drawButterflies
 * holds while drawing, so no frame is drawn from a half-filled list.
 */
class TbBitmapLoader extends Thread {
    final WallpaperEngine owner;
    TbBitmapLoader(WallpaperEngine wallpaperEngine) { this.owner = wallpaperEngine; }

    public void run() {
        synchronized (owner.wallpaper.flyers) {
            // Clearing first means a second run leaves eight entries, not sixteen.
            owner.wallpaper.blueFrames.clear();
            // Each of these drawables must be a BitmapDrawable, or the cast throws.
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb0)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb1)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb2)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb3)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb4)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb5)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb6)).getBitmap());
            owner.wallpaper.blueFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tb7)).getBitmap());
        }
    }
}
