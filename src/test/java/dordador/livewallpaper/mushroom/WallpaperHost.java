package dordador.livewallpaper.mushroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The wallpaper picker's part, which Robolectric lacks: binds MyWallpaper, makes its engine, gives
 * it a surface that draws into a bitmap and makes it visible.
 */
final class WallpaperHost {
    final MyWallpaper service = Robolectric.setupService(MyWallpaper.class);
    final Bitmap frame;
    final WallpaperEngine engine;

    WallpaperHost(int width, int height) throws Exception {
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        engine = (WallpaperEngine) service.onCreateEngine();
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        Field surface = BaseSurfaceHolder.class.getField("mSurface");
        surface.setAccessible(true);
        surface.set(holder, new BitmapSurface(frame));
        Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        drawingAllowed.setAccessible(true);
        drawingAllowed.set(engine, true);
        // The sprite frames load on threads of their own; a picker shows the wallpaper later.
        for (int i = 0; i < 200 && service.whiteFrames.size() < 8; i++) {
            Thread.sleep(5);
        }
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
    }

    static final class BitmapSurface extends Surface {
        final Bitmap bitmap;

        BitmapSurface(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
