/*
 * Renders the live wallpaper. Each frame draws a background bitmap stretched to the canvas, then
 * the optional flakes and sprites, and reposts DrawLoop every 18 ms while the engine is visible.
 * Settings come from the preferences file named by StartActivity.prefsName; every change re-reads
 * the spawn amount, the enable flags and the color code, then rebuilds the sprite list. Loader
 * threads fill per-color frame lists on the wallpaper, and drawing picks frame frameIndex from
 * them, which cycles through 0–7 once per frame. The engine's own visible flag controls
 * rescheduling, while wallpaper.butterfliesEnabled only switches sprite drawing on or off.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Random;

class WallpaperEngine extends WallpaperService.Engine implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    final MyWallpaper wallpaper;
    private SharedPreferences prefs = null;
    private final Runnable drawLoop = new DrawLoop(this);
    private boolean visible;

    WallpaperEngine(MyWallpaper wallpaper) {
        wallpaper.super();
        this.wallpaper = wallpaper;
        // Seeds the screen size from the display metrics. onSurfaceChanged later overwrites both
        // values from the surface.
        DisplayMetrics dm =wallpaper.getApplicationContext().getResources().getDisplayMetrics();
        MyWallpaper.screenHeight = dm.heightPixels;
        MyWallpaper.screenWidth = dm.widthPixels;
        // The application object must be an AppCstVar. It holds the shared background bitmap that
        // drawFrame reuses.
        wallpaper.appState=(AppCstVar)wallpaper.getApplicationContext();
        wallpaper.flakeBitmap = BitmapFactory.decodeResource(wallpaper.getResources(),
                R.drawable.snow);
        wallpaper.viewWidth=MyWallpaper.screenWidth;
        // Always seeds 20 particles, independent of the spawn-amount preference, which only
        // affects sprites.
        for (int i = 0; i < 20; i++) {
            wallpaper.spawnRandomParticle();
        }
        prefs = wallpaper.getSharedPreferences(StartActivity.prefsName,
                Context.MODE_PRIVATE);
        // Registering before the first read means a later commit from the picker reaches
        // onSharedPreferenceChanged.
        prefs.registerOnSharedPreferenceChangeListener(this);
        wallpaper.paint = new Paint();
        wallpaper.paint.setAntiAlias(true);
        wallpaper.paint.setFilterBitmap(true);
        wallpaper.paint.setDither(true);
        // A null key takes the initial-load branch, which reads the spawn amount as well as the
        // flags and color.
        onSharedPreferenceChanged(prefs, null);
    }

    private void drawFlakes(Canvas c) {
        // The particles list lock is held for the whole loop, so code that changes the list under
        // the same lock cannot interleave with drawing.
        synchronized (wallpaper.particles) {

            for (Flake flake : wallpaper.particles) {
                // Skips transparent particles and those entirely outside the window from -lastX to
                // -lastX + viewWidth. Example with lastX 0, viewWidth 1920 and currentScale 30:
                // posX 1940 gives 1910, which is drawn, while posX 1960 gives 1930 > 1920, which
                // is skipped.
                if (flake.alpha != 0
                        && !(flake.posX - flake.currentScale > (-wallpaper.lastX + wallpaper.viewWidth))
                        && !(flake.posX + flake.currentScale < -wallpaper.lastX)) {

                    // Each particle is drawn twice with the same bitmap: first a fill pass with
                    // its own tint and alpha, then a three-pixel stroke pass with a lighter tint.
                    wallpaper.strokePaint.setAntiAlias(true);
                    wallpaper.strokePaint.setColor(Color.argb(flake.alpha,
                            Color.red(flake.tint), Color.green(flake.tint),
                            Color.blue(flake.tint)));
                    wallpaper.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    c.drawBitmap(wallpaper.flakeBitmap, flake.posX + wallpaper.lastX, flake.posY
                            + wallpaper.lastY, wallpaper.strokePaint);
                    // Lightens each channel as c*3/4 + 63. So 0 becomes 63 and 255 becomes 191 +
                    // 63 = 254, which keeps the result within 0–255.
                    wallpaper.strokePaint.setColor(Color.argb(flake.alpha, Color.red(flake.tint)
                            * 3 / 4 + 63, Color.green(flake.tint) * 3 / 4 + 63, Color
                            .blue(flake.tint)
                            * 3 / 4 + 63));
                    wallpaper.strokePaint.setStyle(Paint.Style.STROKE);
                    wallpaper.strokePaint.setStrokeWidth(3);
                    c.drawBitmap(wallpaper.flakeBitmap, flake.posX + wallpaper.lastX, flake.posY
                            + wallpaper.lastY, wallpaper.strokePaint);

                }
            }
        }
    }

    /**
     * Advances every sprite by one step and draws it, then respawns off-screen sprites and moves
     * all of them to the next animation frame.
     */
    private void drawButterflies(Canvas c) {

        synchronized (wallpaper.flyers) {
            int x;
            for (x = 0; x < wallpaper.flyers.size(); x++) {
                    Butterfly d = wallpaper.flyers.get(x);
                    d.advance();
                    if (d.label.equalsIgnoreCase("W")) {
                        // The frame list picked by the label must already hold index frameIndex. A
                        // label other than W, Y, R or B draws nothing, and the -10 offset shifts
                        // the bitmap up and left of the sprite position.
                        c.drawBitmap(wallpaper.whiteFrames.get(wallpaper.frameIndex), d.x - 10, d.y - 10,
                                null);
                    } else if (d.label.equalsIgnoreCase("Y")) {
                        c.drawBitmap(wallpaper.yellowFrames.get(wallpaper.frameIndex), d.x - 10, d.y - 10,
                                null);
                    } else if (d.label.equalsIgnoreCase("R")) {
                        c.drawBitmap(wallpaper.redFrames.get(wallpaper.frameIndex), d.x - 10, d.y - 10,
                                null);
                    }
                    if (d.label.equalsIgnoreCase("B")) {
                        c.drawBitmap(wallpaper.blueFrames.get(wallpaper.frameIndex), d.x - 10, d.y - 10,
                                null);
                    }


            }

            // Respawn any sprite that left the screen at a random position
            for (Butterfly d : wallpaper.flyers) {
                    Random ran = new Random();
                    // Either check can reset the same sprite.
                    if (d.x < 0 || d.x > MyWallpaper.screenWidth) {
                        // nextInt(n - 1) yields 0 to n - 2. For a width of 1080 this is 0–1078.
                        // The size must be at least 2, or nextInt throws.
                        d.reset(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1));
                    }
                    if (d.y < 0 || d.y > MyWallpaper.screenHeight) {
                        d.reset(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1));
                    }
            }
            // Cycle through the 8 animation frames
            wallpaper.frameIndex++;
            // Wraps after 7, so there are 8 frames, indexes 0–7. All sprites share this counter
            // and step through frames together.
            if (wallpaper.frameIndex > 7)
                wallpaper.frameIndex = 0;
        }
    }

    /**
     * Draws one complete frame, posts it, and then schedules the next frame only while the engine
     * is visible.
     */
    void drawFrame() {
        Canvas c = null;
        final SurfaceHolder holder = getSurfaceHolder();
        try {
            // lockCanvas returns null while the surface is not ready. In that case nothing is
            // drawn, but the scheduling below still runs.
            c = holder.lockCanvas(null);
            if (c != null) {
                synchronized (holder) {

                    if (wallpaper.appState.getBitmap() != null) {
                        try {
                            // Scales the whole stored bitmap onto the whole canvas, ignoring the
                            // aspect ratio.
                            c.drawBitmap(wallpaper.appState.getBitmap(), new Rect(0, 0, wallpaper.appState.getBitmap().getWidth(), wallpaper.appState.getBitmap().getHeight()), new Rect(0, 0,
                                    c.getWidth(), c.getHeight()), wallpaper.paint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The first frame has no background yet, so the bitmap is loaded and
                        // stored here and drawn from the next frame on.
                        wallpaper.appState.setBitmap(loadBackground());
                    }

                    if (wallpaper.flakesEnabled)
                        drawFlakes(c);
                    if (wallpaper.butterfliesEnabled)
                        drawButterflies(c);

                }
            }
        } finally {
            // Only a canvas that was actually locked is posted. Any failure is logged so the
            // reschedule below still happens.
            if (c != null)
                try {
                    holder.unlockCanvasAndPost(c);
                } catch (Throwable t) {
                    Log.e("draw", "unlockCanvasAndPost", t);
                }
        }

        // Removing before posting keeps at most one pending DrawLoop, even when drawFrame is
        // entered from several callbacks.
        wallpaper.handler.removeCallbacks(drawLoop);
        if (visible) {
            // 18 ms caps the rate at about 1000 / 18 ≈ 55 frames per second.
            wallpaper.handler.postDelayed(drawLoop, 18);
        }
    }

    /**
     * Empties the sprite list and refills it with butterflyCount sprites for the given code, after
     * starting the frame loader for that color. An unknown code leaves the list as it is.
     */
    void spawnButterflies(String colorType) {
        if (colorType.equalsIgnoreCase("W")) {
            wallpaper.flyers.clear();
            int x;
            loadWhiteSprites();
            Random ran = new Random();
            for (x = 0; x < wallpaper.butterflyCount; x++) {
                // Each sprite starts at x in 0 to screenWidth - 2 and y in 0 to screenHeight - 2,
                // with the label that selects its frame list when drawing.
                wallpaper.flyers.add(new Butterfly(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1), "W"));
            }
        } else if (colorType.equalsIgnoreCase("Y")) {
            wallpaper.flyers.clear();
            int y;
            loadYellowSprites();
            Random ran = new Random();
            for (y = 0; y < wallpaper.butterflyCount; y++) {
                wallpaper.flyers.add(new Butterfly(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1), "Y"));
            }
        } else if (colorType.equalsIgnoreCase("R")) {
            wallpaper.flyers.clear();
            int z;
            loadRedSprites();
            Random ran = new Random();
            for (z = 0; z < wallpaper.butterflyCount; z++) {
                wallpaper.flyers.add(new Butterfly(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1), "R"));
            }
        } else if (colorType.equalsIgnoreCase("B")) {
            wallpaper.flyers.clear();
            int z;
            loadBlueSprites();
            Random ran = new Random();
            for (z = 0; z < wallpaper.butterflyCount; z++) {
                wallpaper.flyers.add(new Butterfly(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1), "B"));
            }
        } else if (colorType.equalsIgnoreCase("M")) {
            // M starts all four loaders and gives each sprite a label picked at random from the
            // first four entries of colorPalette.
            wallpaper.flyers.clear();
            int z;
            loadWhiteSprites();
            loadYellowSprites();
            loadRedSprites();
            loadBlueSprites();
            Random ran = new Random();
            for (z = 0; z < wallpaper.butterflyCount; z++) {
                Random ran1 = new Random();
                wallpaper.flyers.add(new Butterfly(ran.nextInt(MyWallpaper.screenWidth - 1), ran.nextInt(MyWallpaper.screenHeight - 1), wallpaper.colorPalette[ran1.nextInt(4)]));
            }
        }
    }

    /**
     * Prefers backimage.JPEG under the package-named folder on external storage and otherwise uses
     * the k1 drawable. Either source is decoded at screenWidth by screenHeight.
     */
    public Bitmap loadBackground() {
        String packageName = wallpaper.getPackageName();
        Bitmap bitmap;
        File imgFile = new File(Environment.getExternalStorageDirectory()
                + "/" + packageName + "/backimage.JPEG");
        if (imgFile.exists()) {
            bitmap = BitmapDecoder.decodeFile(imgFile, MyWallpaper.screenWidth,
                    MyWallpaper.screenHeight);
        } else {
            bitmap = BitmapDecoder.decodeResource(wallpaper, R.drawable.k1,
                    MyWallpaper.screenWidth, MyWallpaper.screenHeight);
        }
        return bitmap;
    }

    /**
     * Each call starts a new thread, so respawning the same color reloads its frames.
     */
    void loadWhiteSprites() {
        BitmapLoadThread whiteBitmapLoader = new BitmapLoadThread(
                this);
        whiteBitmapLoader.start();
    }

    void loadYellowSprites() {
        TyBitmapLoader yellowBitmapLoader = new TyBitmapLoader(this);
        yellowBitmapLoader.start();

    }

    void loadRedSprites() {
        TrBitmapLoader redBitmapLoader = new TrBitmapLoader(this);
        redBitmapLoader.start();
    }

    void loadBlueSprites() {
        TbBitmapLoader blueBitmapLoader = new TbBitmapLoader(this);
        blueBitmapLoader.start();
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // Touch events are enabled, but onTouchEvent only passes them on to the superclass.
        setTouchEventsEnabled(true);
    }

    /**
     * Left empty, so nothing here changes lastX or lastY when the home screen scrolls.
     */
    @Override
    public void onOffsetsChanged(float xOffset, float yOffset,
                                 float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                 int yPixelOffset) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Resources res = wallpaper.getResources();
        // A null key means initial load. The amount is stored as a string, parsed by
        // Integer.valueOf with a default of "20", and a non-numeric value throws.
        if (key == null) {
            wallpaper.butterflyCount = Integer.valueOf(prefs.getString(
                    res.getString(R.string.preferences_bflyamt_key), "20"));
            // Spawns with the previous currentColor, because the stored color is read only further
            // down.
            spawnButterflies(wallpaper.currentColor);
        } else if (key.equals(res.getString(R.string.preferences_bflyamt_key))) {
            wallpaper.butterflyCount = Integer.valueOf(prefs.getString(key, "20"));
            spawnButterflies(wallpaper.currentColor);
        }
        // Runs for every key, so each change ends with a respawn. A change to the amount key
        // therefore respawns twice.
        wallpaper.flakesEnabled = prefs.getBoolean("flakes_enable", true);
        wallpaper.butterfliesEnabled = prefs.getBoolean("buterflyON", true);
        wallpaper.currentColor = prefs.getString("Fly_Color", "W");
        spawnButterflies(wallpaper.currentColor);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                 int height) {
        super.onSurfaceChanged(holder, format, width, height);
        MyWallpaper.screenWidth = width;
        MyWallpaper.screenHeight = height;
        drawFrame();

    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        // Clearing the flag stops a draw already in progress from reposting. Removing the callback
        // drops the pending one.
        this.visible = false;
        wallpaper.handler.removeCallbacks(drawLoop);

    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        // Becoming visible restarts the loop, because drawFrame reposts itself. Hiding cancels the
        // next scheduled frame.
        this.visible = visible;
        if (visible) {
            drawFrame();
        } else {
            wallpaper.handler.removeCallbacks(drawLoop);
        }
    }
}
