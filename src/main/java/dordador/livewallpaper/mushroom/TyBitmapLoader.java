package dordador.livewallpaper.mushroom;

import android.graphics.drawable.BitmapDrawable;

/**
 * Fills wallpaper.yellowFrames from ty0 through ty7 on this thread, so list index n holds the
 * bitmap of ty<n>. It fills the list while holding the lock on wallpaper.flyers, which
 * drawButterflies holds while drawing, so no frame is drawn from a half-filled list.
 */
class TyBitmapLoader extends Thread {
    final WallpaperEngine owner;
    TyBitmapLoader(WallpaperEngine wallpaperEngine) { this.owner = wallpaperEngine; }
    public void run() {
        synchronized (owner.wallpaper.flyers) {
            // Clearing first means a second run leaves eight entries, not sixteen.
            owner.wallpaper.yellowFrames.clear();
            // Each of these drawables must be a BitmapDrawable, or the cast throws.
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty0)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty1)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty2)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty3)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty4)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty5)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty6)).getBitmap());
            owner.wallpaper.yellowFrames.add(((BitmapDrawable)this.owner.wallpaper.getResources().getDrawable(R.drawable.ty7)).getBitmap());
        }
    }
}
