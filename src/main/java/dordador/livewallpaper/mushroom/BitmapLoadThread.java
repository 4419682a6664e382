/*
 * Background thread that fills the wallpaper's whiteFrames list with frames tw0 to tw7 in order, so
 * index i holds frame i. This matches the 0–7 frameIndex that drawButterflies uses for W sprites.
 * It fills the list while holding the lock on wallpaper.flyers, which drawButterflies holds while
 * drawing, so two loaders cannot interleave and no frame is drawn from a half-filled list.
 */
package dordador.livewallpaper.mushroom;

import android.graphics.drawable.BitmapDrawable;

class BitmapLoadThread extends Thread {
    final WallpaperEngine engine;

    BitmapLoadThread(WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        synchronized (engine.wallpaper.flyers) {
            // Clearing first means a repeated spawn replaces the eight frames instead of appending a
            // second set, which would put wrong frames at indexes 0–7.
            engine.wallpaper.whiteFrames.clear();
            // Each drawable must be a bitmap resource, or the BitmapDrawable cast throws and ends the
            // thread, leaving the list incomplete.
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw0)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw1)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw2)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw3)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw4)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw5)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw6)).getBitmap());
            engine.wallpaper.whiteFrames.add(((BitmapDrawable) engine.wallpaper.getResources().getDrawable(
                    R.drawable.tw7)).getBitmap());
        }
    }
}
