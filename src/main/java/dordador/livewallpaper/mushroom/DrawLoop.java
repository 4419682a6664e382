/*
 * Runnable that drawFrame reposts: each run advances the particles, then draws and schedules the
 * next frame.
 */
package dordador.livewallpaper.mushroom;

class DrawLoop implements Runnable {
    final WallpaperEngine engine;

    DrawLoop(WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.wallpaper.updateParticles();
        engine.drawFrame();
    }
}
