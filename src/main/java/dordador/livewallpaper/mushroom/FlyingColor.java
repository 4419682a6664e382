/*
 * Preview screen for five bundled images. A Gallery of thumbnails, backed by ColorAdapter and
 * handled by ColorItemClickListener, sits above an ImageView that opens on the first full image.
 * Screen size is read before that first decode, so BitmapDecoder can sample the image down to
 * about screen size. The done and cancel buttons, an interstitial and a banner ad each get their
 * own listener class.
 */
package dordador.livewallpaper.mushroom;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FlyingColor extends Activity {
	/**
	 * Index into imageIds for the image shown. It starts at 0, so the first full image appears
	 * when the screen opens.
	 */
	int selectedIndex = 0;
	Integer[] thumbnailIds = { R.drawable.ic_flyclrwhite, R.drawable.ic_flyclryellow, R.drawable.ic_flyclrred, R.drawable.ic_flyclrbag, R.drawable.ic_flyclr };
	Integer[] imageIds = { R.drawable.flyclrwhite, R.drawable.flyclryellow, R.drawable.flyclrred, R.drawable.flyclrbag, R.drawable.flyclr };

	AppCstVar appState;
	InterstitialAd interstitialAd;
	AdView adView;
	private Gallery gallery;           
	ImageView imageView;
	
	int screenWidth, screenHeight;

	final void loadInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.colorfly);

		appState = (AppCstVar)getApplicationContext();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		
		gallery = (Gallery) findViewById(R.id.gallery1); 
		
		gallery.setAdapter(new ColorAdapter(this,this));
		gallery.setOnItemClickListener(new ColorItemClickListener(this));

		imageView = (ImageView) findViewById(R.id.Image1);
		// If BitmapDecoder fails or runs out of memory it returns null, and the view then shows no
		// image.
		imageView.setImageBitmap(BitmapDecoder.decodeResource(this, imageIds[selectedIndex], screenWidth, screenHeight));

       
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
	     
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    // Loading starts right after the ad unit id is set, which loading needs. The listener is
	    // attached afterwards.
	    loadInterstitial();

	    interstitialAd.setAdListener(new FlyingColorInterstitialListener(this));
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	    adView.setAdListener(new FlyingColorAdListener(this));
	  
		findViewById(R.id.btn_done).setOnClickListener(new ColorSaveClickListener(this));
	    findViewById(R.id.btn_cancel).setOnClickListener(new CloseClickListener(this));
	}
}
