/*
 * Shows the bitmap stored in AppCstVar in a CropImageView at a fixed 10:10 aspect ratio. The
 * cancel, done and rotate buttons each get their own listener class, which receives this activity.
 * A banner AdView is loaded in onCreate and is paused, resumed and destroyed along with the
 * activity lifecycle. When a sub-activity started with request code 75 returns RESULT_OK, this
 * activity reports RESULT_OK to its own caller and finishes.
 */
package dordador.livewallpaper.mushroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

public class FgCropActivity extends Activity{
	
	CropImageView crop;
	Bitmap bitmap;
	private SharedPreferences sharedPref;
	SharedPreferences.Editor prefsEditor;
	
	AppCstVar appState;
	AdView adView;
	LoadingDialog loadingDialog;
	
	/**
     * Encodes the bitmap as PNG into a base64 string
     *
     * @param bm - bitmap
     * @return String a {@link String}
     */
    public static String Base64Encode(Bitmap bm) {
    	 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
         bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
         byte[] al = byteArrayOutputStream.toByteArray();
         
         String encodedImage = Base64.encodeToString(al, Base64.DEFAULT);
         
         Log.d("Image Log:", encodedImage);
         return encodedImage;
    }  
    
	/**
	 * Stretches b to exactly width x height by scaling each axis on its own, so the aspect ratio
	 * is not kept. Note that height comes before width in the parameters. Example: a 500x1000
	 * bitmap with height 1920 and width 1080 uses mx=2.16 and my=1.92, which gives 1080x1920.
	 */
	public Bitmap scaleToFill(Bitmap b, int height, int width) {
		int h = b.getHeight();
		int w = b.getWidth();
		float mx = (float) width / w;
		float my = (float) height / h;
		Matrix matrix = new Matrix();
		matrix.postScale(mx, my);
		Bitmap canvasBitmap = Bitmap.createBitmap(b, 0, 0, w,
				h, matrix, false);
		return canvasBitmap;
	}

	/**
	 * Saved and restored across recreation, but onCreate sets the crop view to 10:10 directly
	 * instead of reading these fields.
	 */
	private int aspectRatioX = 10;
	private int aspectRatioY = 10;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ASPECT_RATIO_X", aspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getInt returns 0 for a key that is absent.
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	@Override
	protected void onActivityResult(
		int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 75 is handled. A cancelled result or any other code leaves this screen
		// open.
		if (requestCode == 75)
	      {
	         if (resultCode == RESULT_OK)
	         {
	        	 Intent returnIntent = new Intent();
	             setResult(RESULT_OK, returnIntent);
	             finish();
	         }
	         
	      }
	}		
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		 
		 // The feature must be requested before setContentView. The action bar is then hidden at
		 // once.
		 getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		 getActionBar().hide();
		setContentView(R.layout.activity_crop);

		sharedPref = getSharedPreferences("preference",MODE_PRIVATE);
		prefsEditor = sharedPref.edit(); 
		
		// Construct AppCstVar;
		appState = (AppCstVar)getApplicationContext();
		crop = (CropImageView) findViewById(R.id.CropImageView);
		crop.setAspectRatio(10, 10);
		
		// This local variable shadows the bitmap field, which this method leaves unset. The view
		// gets whatever bitmap the previous screen stored in AppCstVar.
		Bitmap bitmap=appState.getBitmap();
		
		crop.setImageBitmap(bitmap);
		
		findViewById(R.id.cancel).setOnClickListener(new CropCancelListener(this));
		findViewById(R.id.done).setOnClickListener(new CropDoneListener(this));
		findViewById(R.id.rotate).setOnClickListener(new CropRotateListener(this));
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	    adView.setAdListener(new CropAdListener(this));
	    
	}
	
	/**
	 * Dismisses any loading dialog still on screen, so its window is not leaked when the activity
	 * goes away.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (loadingDialog != null){
	    	loadingDialog.dismiss();
	    	loadingDialog = null;
	    }
	   
	    // Destroy the AdView.
	    adView.destroy();
	  }
	
	/**
	 * The ad is paused before super.onPause and resumed after super.onResume, so it runs only
	 * while the activity is in the foreground.
	 */
	@Override
	  public void onPause() {
	    // Pause the AdView.
	    adView.pause();

	    super.onPause();
	  }

	@Override
	  public void onResume() {
	    super.onResume();

	    // Resume the AdView.
	    adView.resume();
	  }
}
