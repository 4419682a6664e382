/*
 * Settings screen built from the preference XML and stored in the shared preferences file named by
 * StartActivity.prefsName. On creation it resets the camera, gallery and crop flags in AppCstVar,
 * loads a banner and an interstitial ad, and gives each named preference its own click-listener
 * class, which receives this activity. It registers itself for preference changes in onCreate and
 * unregisters in onDestroy.
 */
package dordador.livewallpaper.mushroom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class OptionsSettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	protected boolean enabled = true;

	private AdView adView;

	InterstitialAd interstitialAd;

	AppCstVar appState;

	/**
	 * Static, so all instances share these values and they survive recreation of this activity
	 * while the process lives.
	 */
	public static Integer selectedIndex = 0;
	public static int defaultIndex = 0;

	final void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}

	int clickCount = 0;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The file name must be set before addPreferencesFromResource, so that the XML preferences
		// read and write that file instead of the default one.
		getPreferenceManager().setSharedPreferencesName(
				StartActivity.prefsName);
		addPreferencesFromResource(R.xml.preference);
		// The settings layout replaces the default one, so it must contain a ListView with id
		// android.R.id.list as well as the adView.
		setContentView(R.layout.settings);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		appState = (AppCstVar) getApplicationContext();
		// Clears all three flags, so each visit to settings starts photo picking from a known
		// state.
		appState.SetIsPickedFromCamera(false);
		appState.SetIsCropped(false);
		appState.SetIsPickedFromGalery(false);

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		loadInterstitial();

		interstitialAd.setAdListener(new SettingsInterstitialListener(this));

		// findPreference returns null for a key missing from the XML, so each key here must match
		// one in R.xml.preference.
		CheckBoxPreference activatebuterfly = (CheckBoxPreference) findPreference("buterfly_enable");
		activatebuterfly
				.setOnPreferenceClickListener(new ButterflyEnableListener(this));

		Preference pipbg = (Preference) findPreference("pip_frame");
		pipbg.setOnPreferenceClickListener(new PipFrameListener(this));

		Preference setcolor = (Preference) findPreference("buterfly_color");
		setcolor.setOnPreferenceClickListener(new ButterflyColorListener(this));
		
		Preference rate = (Preference) findPreference("rate");
		rate.setOnPreferenceClickListener(new RateListener(this));
		
		Preference share = (Preference) findPreference("share");
		share.setOnPreferenceClickListener(new ShareListener(this));

		Preference morelw = (Preference) findPreference("app02");
		morelw.setOnPreferenceClickListener(new App02Listener(this));
		
		Preference morelw2 = (Preference) findPreference("app03");
		morelw2.setOnPreferenceClickListener(new App03Listener(this));
		
		Preference morelw3 = (Preference) findPreference("morefree");
		morelw3.setOnPreferenceClickListener(new MoreFreeListener(this));
		
	}

	/**
	 * The ad is destroyed and the listener unregistered before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause the AdView.
		adView.pause();

	}

	@Override
	protected void onResume() {
		// Resume the AdView.
		adView.resume();
		super.onResume();

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}

}
