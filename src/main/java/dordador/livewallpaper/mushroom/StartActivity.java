/*
 * Entry screen with four app buttons, a set-wallpaper button and a settings button, each wired to
 * its own listener class, plus a banner ad. Pressing back decides whether to show a share/rate
 * dialog or to close. It uses a counter and a flag kept in the preferences file named by
 * prefsName.
 */
package dordador.livewallpaper.mushroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartActivity extends Activity {
	/**
	 * OptionsSettingsActivity also uses this name, so the back-press counter is stored in the same
	 * file as the settings.
	 */
	public static String prefsName = "dordador.livewallpaper.mushroom";

	Button appButton1, appButton2, appButton3, appButton4;
	private AdView adView;

	/**
	 * True only for an active network that reports itself connected. If there is no active
	 * network, the result is false.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Builds a cancelable dialog from the sharesave layout. Its ok and no buttons get listeners
	 * that receive both this activity and the dialog.
	 */
	public void showRateDialog(){
		final Dialog dialog = new Dialog(StartActivity.this,R.style.FullHeightDialog);
		dialog.setContentView(R.layout.sharesave);
		dialog.setTitle("");
		dialog.setCancelable(true);
		dialog.findViewById(R.id.ok).setOnClickListener(new ShareDialogOkListener(this,dialog));
		dialog.findViewById(R.id.no).setOnClickListener(new ShareDialogNoListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// 1.Check if has internet connection
		if (isNetworkConnected()) {
			SharedPreferences sharePrefs = getSharedPreferences(prefsName,MODE_PRIVATE);
			int rate = sharePrefs.getInt("mushroomlwpRate", 1);
			
			// While isFirstt is false or absent, every back press shows the dialog and the
			// activity stays open. This method never writes isFirstt.
			if (sharePrefs.getBoolean("isFirstt", false) == false) {
				showRateDialog();

			}else{
				// 1.1. Show the dialog once the counter passes 40
				if (rate > 40) {
					showRateDialog();		
				} else {
					// 1.2.Keep Rate value + 1
					rate++;
					SharedPreferences.Editor editor = sharePrefs.edit();
					editor.putInt("mushroomlwpRate", rate);
					// commit writes to disk synchronously before finish is called.
					editor.commit();
					finish();
				}
			}
			
		}
		// 1.3. There's no internet Connection
		else {
		
			// Without a connection the screen closes at once, and the counter is left unchanged.
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitystart);

		appButton1 = (Button) findViewById(R.id.btn_app1);
		appButton2 = (Button) findViewById(R.id.btn_app2);		
		appButton3 = (Button) findViewById(R.id.btn_app3);
		appButton4 = (Button) findViewById(R.id.btn_app4);
		

		appButton1.setOnClickListener(new App1Listener(this));
		appButton2.setOnClickListener(new App2Listener(this));
		appButton3.setOnClickListener(new App3Listener(this));		
		appButton4.setOnClickListener(new App4Listener(this));

		findViewById(R.id.btn_setlive).setOnClickListener(new SetLiveListener(this));
		findViewById(R.id.btn_setting).setOnClickListener(new SettingsListener(this));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	/**
	 * The ad is destroyed and paused before the super call and resumed before it as well.
	 */
	@Override
	  protected void onDestroy() {
	    // Destroy the AdView.
	    adView.destroy();

	    super.onDestroy();
	  }

	@Override
	  protected void onPause() {
	    // Pause the AdView.
	    adView.pause();

	    super.onPause();
	  }

	@Override
	  protected void onResume() {
	    // Resume the AdView.
	    adView.resume();

	    super.onResume();
	  }
}
