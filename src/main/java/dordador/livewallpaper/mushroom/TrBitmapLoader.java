package dordador.livewallpaper.mushroom;

import android.graphics.drawable.BitmapDrawable;

/**
 * Fills wallpaper.redFrames from tr0 through tr7 on this thread, so list index n holds the bitmap
 * of tr<n>. It fills the list while holding the lock on wallpaper.flyers, which drawButterflies
 * holds while drawing, so no frame is drawn from a half-filled list.
 */
class TrBitmapLoader extends Thread {
    final WallpaperEngine owner;
    TrBitmapLoader(WallpaperEngine wallpaperEngine) { this.owner = wallpaperEngine; }
    public void run() {
        synchronized (owner.wallpaper.flyers) {
            // Clearing first means a second run leaves eight entries, not sixteen.
            owner.wallpaper.redFrames.clear();
            // Each of these drawables must be a BitmapDrawable, or the cast throws.
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr0)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr1)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr2)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr3)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr4)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr5)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr6)).getBitmap());
            owner.wallpaper.redFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.tr7)).getBitmap());
        }
    }
}
