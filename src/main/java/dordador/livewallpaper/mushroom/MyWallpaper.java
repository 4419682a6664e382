/*
 * Wallpaper service that keeps a shared set of Flake particles and leaves drawing to
 * WallpaperEngine, one of which is built for this service on each onCreateEngine call.
 * updateParticles advances every flake, removes expired ones and spawns a new one at a random
 * point on every second call. spawnParticle colours each flake by its height on screen. Access to
 * the particle set is synchronized on the set itself.
 */
package dordador.livewallpaper.mushroom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MyWallpaper extends WallpaperService {
	
	/**
	 * Static, so all instances share the size last read in onCreate. spawnParticle divides by
	 * screenHeight, so it must be set before any flake is spawned.
	 */
	static int screenWidth;
	static int screenHeight;
	int lastX;
	int lastY;
	int viewWidth;
	AppCstVar appState;
               
	final Handler handler = new Handler();
	boolean butterfliesEnabled = true;
	boolean flakesEnabled = true;
	Bitmap flakeBitmap;
	String currentColor = "W";
	ArrayList<Bitmap> whiteFrames = new ArrayList<Bitmap>();
	ArrayList<Bitmap> yellowFrames = new ArrayList<Bitmap>();
	ArrayList<Bitmap> redFrames = new ArrayList<Bitmap>();
	ArrayList<Bitmap> blueFrames = new ArrayList<Bitmap>();
    int butterflyCount = 20; 
    int frameIndex = 0;
    String[] colorPalette = { "W", "Y", "R", "B" };
	Paint paint;
    
	/**
	 * Converts a hue from 0 to 1 into a fully saturated, full-brightness colour. For example, 0.5
	 * becomes 180 degrees, which is cyan.
	 */
	int hueToColor(float hue) {
		float[] hsv = { hue * 360.0f, 1.0f, 1.0f };
		return Color.HSVToColor(hsv);
	}
	ArrayList<Butterfly> flyers = new ArrayList<Butterfly>();

	Set<Flake> particles = new HashSet<Flake>();

	/**
	 * Removing through the iterator is what allows expired flakes to be dropped during the loop
	 * without a ConcurrentModificationException.
	 */
	protected void updateParticles() {
		synchronized (particles) {
			Iterator<Flake> it = particles.iterator();

			while (it.hasNext()) {
				Flake t = it.next();
				t.update();
				if (t.isExpired()) {
					it.remove();
					
				}
			}
			// The counter rises on every call, so a new flake is added on every second update.
			frameCounter++;
			if (frameCounter % 2 == 0) {

				spawnRandomParticle();
			}
		}
	}
	int frameCounter = 0;
	Paint strokePaint = new Paint();

	void spawnParticle(int x, int y) {
		float rad = (float) (40 + Math.random() * 20);
		// Hue follows the y position, jittered by up to 0.05 either way
		float hue = (float) y / screenHeight + 0.05f - (float) (0.1f * Math.random());
		// Wraps the jittered hue back into the range 0 to 1: -0.03 becomes 0.97 and 1.02 becomes
		// 0.02.
		if (hue < 0) hue += 1.0f;
		hue = (hue > 1) ? hue - 1.0f : hue;
		// The radius runs from 40 to 60, and the last argument is a whole number from 40 to 59.
		Flake t = new Flake(x, y, rad,
				hueToColor(hue), (int) (20 * Math.random()) + 40);

		synchronized (particles) {
			particles.add(t);
		}
	}

	void spawnRandomParticle() {		
		spawnParticle((int) (screenWidth * Math.random()),
				(int) (screenHeight * Math.random()));		
	}	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The size comes from the application resources, so it is the display size at the time the
		// service was created.
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		viewWidth = screenWidth;
	}

	@Override
	
	public void onDestroy() {
		
		super.onDestroy();
		
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}
}
