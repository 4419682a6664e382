/*
 * Covers the wallpaper photo screen and its crop screen under Robolectric. A background picked
 * from the built-in gallery, the photo gallery or the camera becomes the bitmap the application
 * holds. For photos, the picker opens the crop screen, shows what comes back, and on Done writes
 * backimage.JPEG under external storage. Several steps finish after posted or background work, so
 * tests poll with await while idling the main looper.
 */
package dordador.livewallpaper.mushroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Gallery;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPhotoTest {
    /**
     * The application shares the held bitmap and the pick flags between the picker, the crop
     * screen and these assertions.
     */
    private final AppCstVar app = (AppCstVar) RuntimeEnvironment.getApplication();
    /**
     * This is the file Done writes: backimage.JPEG, in a folder named after the package under
     * external storage.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(),
            app.getPackageName() + "/backimage.JPEG");

    /** Runs the main looper until the background work of the screens has come back. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 rounds of 10 ms, about five seconds in all. Each round idles the
        // looper so results posted from background threads arrive, and the final assertion fails
        // the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static FgWallpaperPhoto openPicker() {
        FgWallpaperPhoto picker = Robolectric.setupActivity(FgWallpaperPhoto.class);
        // Idling runs work posted during setup before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** A 200x100 photo that its EXIF says to turn by 90 degrees. */
    private static void takePhoto(File file) throws Exception {
        // The parent folder, such as a camera output folder, may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The tag is set after the JPEG exists, since ExifInterface edits a file on disk. Turning
        // 200x100 by 90 degrees gives the 100x200 that the photo tests expect.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    /** The crop screen that the picker opened under code 65, cropped with Done, its result returned. */
    private void cropAndReturn(FgWallpaperPhoto picker) throws Exception {
        // The picker must have started the crop screen for a result, and its intent is reused to
        // build that screen.
        ShadowActivity.IntentForResult forCrop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(65, forCrop.requestCode);
        FgCropActivity crop = Robolectric.buildActivity(FgCropActivity.class, forCrop.intent).setup().get();
        crop.findViewById(R.id.done).performClick();
        // Done may finish only after posted work, so the test polls until the crop screen
        // finishes.
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Feeding the crop result back makes the picker preview the application's bitmap itself,
        // the same object.
        shadowOf(picker).receiveResult(forCrop.intent, Activity.RESULT_OK, null);
        assertSame(app.getBitmap(), ((BitmapDrawable) picker.imageView.getDrawable()).getBitmap());
    }

    private void doneSaves(FgWallpaperPhoto picker) throws Exception {
        picker.findViewById(R.id.btn_done).performClick();
        // Done may finish the picker only after posted work, so the test polls before checking the
        // file.
        await(picker::isFinishing);
        assertTrue(saved.exists());
    }

    @Test
    public void builtInBackgroundIsPreviewedHeldAndSavedThroughTheInterstitial() throws Exception {
        FgWallpaperPhoto picker = openPicker();
        Gallery gallery = picker.findViewById(R.id.gallery1);
        assertEquals(5, gallery.getAdapter().getCount());
        // Tapping position 1 makes its image the held bitmap at once, with rgb(20, 40, 110) at the
        // corner, and the preview shows that same object.
        gallery.performItemClick(null, 1, 1);
        Bitmap held = app.getBitmap();
        assertEquals(Color.rgb(20, 40, 110), held.getPixel(0, 0));
        assertSame(held, ((BitmapDrawable) picker.imageView.getDrawable()).getBitmap());
        // With the flag unset, this Done goes through the interstitial, and afterwards the flag is
        // set.
        doneSaves(picker);
        assertTrue(app.IsPickedFromGalery());
        Bitmap file = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(held.getWidth(), file.getWidth());
        // JPEG is lossy, so the blue channel may drift by up to 4 from 110.
        assertEquals(110, Color.blue(file.getPixel(5, 5)), 4);
    }

    @Test
    public void laterDoneSavesWithoutTheInterstitial() throws Exception {
        // Setting the flag first makes Done skip the interstitial, and the listener fails the test
        // if the ad closes.
        app.SetIsPickedFromGalery(true);
        FgWallpaperPhoto picker = openPicker();
        picker.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                fail("the interstitial shows once");
            }
        });
        ((Gallery) picker.findViewById(R.id.gallery1)).performItemClick(null, 0, 0);
        doneSaves(picker);
    }

    @Test
    public void cancelAndBackLeaveTheHeldImage() {
        FgWallpaperPhoto picker = openPicker();
        ((Gallery) picker.findViewById(R.id.gallery1)).performItemClick(null, 2, 2);
        Bitmap held = app.getBitmap();
        // Back alone does not finish this screen, but Cancel does. Neither changes the held bitmap
        // or writes the file.
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.btn_cancel).performClick();
        assertTrue(picker.isFinishing());
        assertSame(held, app.getBitmap());
        assertFalse(saved.exists());
    }

    @Test
    public void galleryPhotoIsLoadedTurnedCroppedShownAndSaved() throws Exception {
        FgWallpaperPhoto picker = openPicker();
        picker.findViewById(R.id.add_btn_gal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(55, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The test answers the pick itself with a file uri to a photo it wrote.
        File photo = new File(picker.getCacheDir(), "picked.jpg");
        takePhoto(photo);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polling until the picker has started the crop screen waits out the load, and by then the
        // held bitmap is the turned 100x200 image.
        await(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        assertEquals(100, app.getBitmap().getWidth());
        assertEquals(200, app.getBitmap().getHeight());
        cropAndReturn(picker);
        doneSaves(picker);
    }

    @Test
    public void galleryItemThatCannotBeReadLeavesThePickerAsItWas() throws Exception {
        FgWallpaperPhoto picker = openPicker();
        picker.findViewById(R.id.add_btn_gal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // The uri points at a file that was never written, so loading fails.
        File missing = new File(picker.getCacheDir(), "missing.jpg");
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        // Waits for the loading dialog to close. After a failed load, no crop screen starts and
        // the picker stays open.
        await(() -> !picker.loadingDialog.isShowing());
        assertNull(shadowOf(picker).getNextStartedActivityForResult());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void cameraPhotoIsLoadedTurnedCroppedShownAndSaved() throws Exception {
        // Registering a camera resolver lets the capture intent resolve. The provider under
        // MediaStore.AUTHORITY answers the scan call that the camera path makes.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        FgWallpaperPhoto picker = openPicker();
        picker.findViewById(R.id.add_btn_cam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        // The capture starts under code 45 with an output uri, and the test writes the photo at
        // that uri's path, as a camera would.
        assertEquals(45, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra("output");
        takePhoto(new File(output.getPath()));
        // Data is null because the photo is already at the output uri. The held bitmap is checked
        // with no wait, so this path loads before receiveResult returns.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(100, app.getBitmap().getWidth());
        assertEquals(200, app.getBitmap().getHeight());
        cropAndReturn(picker);
        doneSaves(picker);
    }

    private FgCropActivity openCrop(Bitmap bitmap) {
        // The bitmap is held before setup so the crop screen starts with it.
        app.setBitmap(bitmap);
        FgCropActivity crop = Robolectric.setupActivity(FgCropActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    private static void assertSquare(Bitmap box) {
        // Allows one pixel of difference for rounding, and the message gives the actual size.
        assertTrue(box.getWidth() + "x" + box.getHeight(), Math.abs(box.getWidth() - box.getHeight()) <= 1);
    }

    @Test
    public void cropBoxIsSquareAndRotatesAQuarterATap() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The left 100x100 half is red and the right half is blue.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        FgCropActivity crop = openCrop(photo);
        Bitmap before = crop.crop.getCroppedImage();
        assertSquare(before);
        int mid = before.getWidth() / 2;
        // On the middle row, the point a quarter of the way across is red and the point three
        // quarters across is blue.
        assertEquals(Color.RED, before.getPixel(mid / 2, mid));
        assertEquals(Color.BLUE, before.getPixel(mid * 3 / 2, mid));
        // One tap turns the image a quarter clockwise, so the red left half now lies on top and
        // the blue half below.
        crop.findViewById(R.id.rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap after = crop.crop.getCroppedImage();
        assertSquare(after);
        mid = after.getWidth() / 2;
        assertEquals(Color.RED, after.getPixel(mid, mid / 2));
        assertEquals(Color.BLUE, after.getPixel(mid, mid * 3 / 2));
    }

    @Test
    public void cropDoneScalesToTheScreenHoldsAndStoresTheImage() throws Exception {
        // An 800x1200 image is cropped, then scaled to exactly the display's width and height.
        FgCropActivity crop = openCrop(Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888));
        crop.findViewById(R.id.done).performClick();
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        int width = crop.getResources().getDisplayMetrics().widthPixels;
        int height = crop.getResources().getDisplayMetrics().heightPixels;
        assertEquals(width, app.getBitmap().getWidth());
        assertEquals(height, app.getBitmap().getHeight());
        // Done also stores the result as a Base64 PNG under image_bg in the preference file, and
        // its decoded width must match the screen.
        String stored = crop.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("image_bg", null);
        byte[] png = Base64.decode(stored, Base64.DEFAULT);
        assertEquals(width, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void cropCancelReturnsNothing() {
        Bitmap held = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        FgCropActivity crop = openCrop(held);
        // Cancel finishes with RESULT_CANCELED, keeps the held bitmap and stores nothing under
        // image_bg.
        crop.findViewById(R.id.cancel).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertSame(held, app.getBitmap());
        assertNull(crop.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("image_bg", null));
    }

    /** The host's media store, which a camera intent asks to scan its file: it keeps the file's uri. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            // True marks the provider as started, while the other operations return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
