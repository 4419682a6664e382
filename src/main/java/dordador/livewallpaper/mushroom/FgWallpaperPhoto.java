/*
 * Lets the user pick a wallpaper photo and shows it in an ImageView. The choices are a gallery of
 * bundled thumbnails or photos returned by other activities. Results arrive in onActivityResult,
 * sorted by request code. Code 45 reads the path that createImageFile stored in AppCstVar, decodes
 * it at screen size and upright, stores the bitmap there and starts FgCropActivity with code 65.
 * Code 55 resolves the returned Uri to a file path and runs SaveWallpaperTask. Code 65 shows the
 * cropped bitmap left in AppCstVar. Buttons, gallery clicks and both ad types are wired to
 * separate listener classes in onCreate.
 */
package dordador.livewallpaper.mushroom;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FgWallpaperPhoto extends Activity{
	
	int screenWidth, screenHeight;
	Bitmap bitmap;
	ImageView imageView;
	AppCstVar appState;
	InterstitialAd interstitialAd;
	AdView adView;
	LoadingDialog loadingDialog;
	String path;
	private Gallery gallery;
	
	Integer[] thumbnailIds = { R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5 };
	Integer[] imageIds = { R.drawable.k1, R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5 };
	
	/**
	 * Decodes the file so its larger side ends up at or below screenHeight, then rotates it by its
	 * EXIF angle. screenWidth is ignored. The sample size is a power of two:
	 * 2^ceil(log(target/maxSide)/log(0.5)). Example: a 4000x3000 photo with screenHeight 1920
	 * gives log(0.48)/log(0.5)≈1.06, which rounds up to 2, so scale is 4 and the decode is
	 * 1000x750. Returns null if the file cannot be opened for the first pass.
	 */
	Bitmap loadScaledBitmap(String filePath) {
		int targetSize = screenHeight;
		Bitmap result = null;
		File ff = new File(filePath);
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(ff);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		BitmapFactory.decodeStream(fis, null, opt);
		try {
			fis.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		int scale = 1;
		if (opt.outHeight > targetSize || opt.outWidth > targetSize) {
			scale = (int) Math.pow(
					2,
					(int) Math.ceil(Math.log(targetSize
							/ (double) Math.max(opt.outHeight, opt.outWidth))
							/ Math.log(0.5)));
		}

		// Decode bitmap with inSampleSize set
		BitmapFactory.Options opt2 = new BitmapFactory.Options();
		opt2.inSampleSize = scale;
		try {
			fis = new FileInputStream(ff);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap mDecodedBitmap = BitmapFactory.decodeStream(fis, null, opt2);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Rotate bitmap which has EXIF data for rotation
		Matrix mat = new Matrix();
		// Applying the EXIF angle makes the returned bitmap upright. With 90 or 270 degrees, its
		// width and height swap.
		float angle = getExifRotation(filePath);
		mat.postRotate(angle);
		final int destWidth = mDecodedBitmap.getWidth();
		final int destHeight = mDecodedBitmap.getHeight();
		try {
			// If createBitmap throws, the error is printed and result stays null.
			result = Bitmap.createBitmap(mDecodedBitmap, 0, 0, destWidth, destHeight, mat, true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The ad unit id has to be set before loadAd, which is the order onCreate uses.
	 */
	final void loadInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG named imageName into a folder named after the
	 * package at the external storage root, creating the folder if it is absent. Errors are
	 * printed, not thrown, so the caller cannot tell whether the file was written.
	 */
	final void saveBitmap(Bitmap bitmap, String imageName) {
		String dirPath = Environment
				.getExternalStorageDirectory().toString();
		String packageName = getPackageName();

		File dir = new File(dirPath+"/"+packageName);
		if (!dir.exists())
			dir.mkdir();
		File file = new File(dir.getAbsolutePath(), imageName);
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Maps the EXIF orientation tag to degrees for postRotate: rotate-90 gives 90, rotate-180
	 * gives 180 and rotate-270 gives 270. Any other value, a missing tag or a read error gives 0,
	 * and so do the flipped orientations.
	 */
	private float getExifRotation(String path) {
		ExifInterface exif;
		int exifOrientation = 1;
		try {
			exif = new ExifInterface(path);
			exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
		}
		float orientation = 0;
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			orientation = 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			orientation = 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			orientation = 270;
		}
		return orientation;
	}

	/**
	 * Creates an empty JPEG file with a unique name in the public Pictures directory, prefixed
	 * with the current local time. It records the path in AppCstVar so that onActivityResult can
	 * read it back for request code 45.
	 */
	final File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File imageF = File.createTempFile(imageFileName, ".jpg", storageDir);
		appState.SetImagePath(imageF.getAbsolutePath());
		return imageF;
	}

	/**
	 * The back key is ignored, so pressing it does not close this screen.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	/**
	 * Resolves the Uri to a file path by querying the MediaStore DATA column. If the query returns
	 * no cursor, the Uri's own path is used instead. A null Uri gives null.
	 */
	public String getRealPathFromUri(Uri selectedImage) {
		Cursor cursor = null;
		String selectedImagePath = null;
		if (selectedImage != null) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			cursor = this.getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor != null) {
				// Reads the first row only; moveToFirst's result is not checked, so an empty
				// cursor fails here.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				selectedImagePath = cursor.getString(column_index);
				cursor.close();
			} else {
				selectedImagePath = selectedImage.getPath();
			}
		}
		return selectedImagePath;
	}

	@Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 45 && resultCode == RESULT_OK) {

			// Reads back the path that createImageFile stored in AppCstVar.
			path = appState.GetImagePath();

			bitmap = loadScaledBitmap(path);
			// FgCropActivity reads its bitmap from AppCstVar, not from the intent, so the bitmap
			// has to be stored there first.
			appState.setBitmap(bitmap);
			
			Intent intent2 = new Intent(FgWallpaperPhoto.this,
					FgCropActivity.class);
			startActivityForResult(intent2,
					65);
		}
		if (requestCode == 55 && resultCode == RESULT_OK) {
			
			// For code 55, the chosen image arrives as the data Uri of the result intent.
			Uri uri = data.getData();
			path = getRealPathFromUri(uri);

			// Runs on the thread-pool executor, so the task does not wait in a queue behind other
			// AsyncTasks.
			new SaveWallpaperTask(FgWallpaperPhoto.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		}
		if (requestCode == 65 && resultCode == RESULT_OK) {
			// The cropped image is taken from AppCstVar, not from the result intent.
			bitmap = appState.getBitmap();
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wallpaperphoto);
		
		// The screen height is recorded here because loadScaledBitmap uses it as its target size.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		// Construct AppCstVar;
		appState = (AppCstVar) getApplicationContext();

		gallery = (Gallery) findViewById(R.id.gallery1); 
		
		gallery.setAdapter(new WallpaperThumbAdapter(this, this));
		gallery.setOnItemClickListener(new WallpaperItemClickListener(this));
		
		imageView = (ImageView) findViewById(R.id.Image1);

        interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    loadInterstitial();
	    
	    interstitialAd.setAdListener(new WallpaperInterstitialListener(this));
		findViewById(R.id.btn_done).setOnClickListener(new WallpaperDoneListener(this));
		findViewById(R.id.btn_cancel).setOnClickListener(new WallpaperCancelListener(this));
		findViewById(R.id.add_btn_gal).setOnClickListener(new PickGalleryListener(this));
		findViewById(R.id.add_btn_cam).setOnClickListener(new PickCameraListener(this));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	    adView.setAdListener(new WallpaperAdListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
