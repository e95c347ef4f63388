/*
 * Turns button taps into consumer-infrared transmissions, using a per-remote JSON table of hex
 * codes loaded from the app's assets, and wraps navigation with interstitial ads. onCreate must
 * run first: it fills the static irManager and remoteCodes that the static sendKey reads, choosing
 * the asset from the stored tv_brand and remote_control preferences. onClick maps each button id
 * to a key name, and sendKey resolves that name through lookupCode, turns the hex code into a
 * four-value pulse pattern and transmits it. The settings and back interstitials are kept only
 * after they load, and closing them opens Settings or an exit prompt. SplashTask covers the screen
 * with a splash view while an optional delay runs.
 */
package com.privemex.remote.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.privemex.remote.AdConfig;
import com.privemex.remote.AdLoadListener;
import com.privemex.remote.AdLoader;
import com.privemex.remote.AdUnitIds;
import com.privemex.remote.BaseActivity;
import com.privemex.remote.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity  {

	InterstitialAd settingsAd;
	String remoteControl, brand;
	private AdConfig adConfig;
	private boolean powerOn = false;
	private boolean splashShowing = false;
	/**
	 * Static so that sendKey can transmit without an activity instance; it stays null until
	 * onCreate fetches the service, and while null sendKey sends nothing.
	 */
	static ConsumerIrManager irManager;

	/**
	 * Maps key names to hex code strings; null until an asset parses, and left at its earlier
	 * value if parsing fails.
	 */
	static JSONObject remoteCodes;
	InterstitialAd backAd;


	/**
	 * Sends nothing when the key has no code, when no IR manager exists or when the device reports
	 * no emitter; a transmission uses a 38400 Hz carrier.
	 */
	public static void sendKey(String key) {

		String lookupCode = lookupCode(key);
		lookupCode= lookupCode.replace("0x","");
		System.out.println("====code1 = "+lookupCode);
			// Keeps only the last seven hex digits so the parsed value fits in an int; a code with
			// non-hex characters makes parseInt throw NumberFormatException.
			if(lookupCode.length()>7){
				lookupCode = lookupCode.substring(lookupCode.length()-7);
			}
		System.out.println("====code2 = "+lookupCode);
		
			if (!lookupCode.equals("")) {
				
				   // All four pattern values come from the one parsed number: code "0x1A2B" gives
				   // pulse 6699, header mark 6699/11 = 609 by integer division, ONE 154077 and
				   // ZERO 6699.
				   int pulse = Integer.parseInt(lookupCode, 16);
				   int HEADER_MARK = pulse / 11;
			        int ONE = pulse * 23;
			        int ZERO = pulse * 1;
			        
			        
			        int pattern[] = { HEADER_MARK, ONE, pulse, ZERO };

				if (irManager != null) {
					if (irManager.hasIrEmitter()) {

						System.out.println("Has IR Emitter, send IR code");
						irManager.transmit(38400, pattern);

					}
				}

			}
			

	}

	/**
	 * Returns the empty string when no table is loaded or the key is absent, which sendKey treats
	 * as nothing to send.
	 */
	private static String lookupCode(String key) {
		String code = "";

		if (remoteCodes != null) {
			try {
				if (remoteCodes.has(key))
					code = (String) remoteCodes.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return code;
	}

	protected final void openSettings() {
		Intent intent = new Intent(this, Settings.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		if(splashShowing)
			return;
		// backAd is set only once its interstitial has loaded; until then Back leaves directly.
		// Closing that ad opens the exit dialog instead of leaving directly.
		if (backAd != null && backAd.isLoaded() && PrefsHelper.canShowAds(this)) {
			backAd.show();
		} else {
			super.onBackPressed();
		}
	}

	public void onClick(View view) {
		// Every tap vibrates for 200 ms unless key_vibration is stored as false; an unset
		// preference counts as on. The info button only vibrates.
		if (PrefsHelper.getBoolean(this, "key_vibration", true)) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(100 * 2);
		}

		switch (view.getId()) {

		case R.id.code_btn0: {
			sendKey("KEY_0");
			break;
		}
		case R.id.code_btn1: {
			sendKey("KEY_1");
			break;
		}
		case R.id.code_btn2: {
			sendKey("KEY_2");
			break;
		}

		case R.id.code_btn3: {
			sendKey("KEY_3");
			break;
		}

		case R.id.code_btn4: {
			sendKey("KEY_4");
			break;
		}

		case R.id.code_btn5: {
			sendKey("KEY_5");
			break;
		}
		case R.id.code_btn6: {
			sendKey("KEY_6");
			break;
		}
		case R.id.code_btn7: {
			sendKey("KEY_7");
			break;
		}
		case R.id.code_btn8: {
			sendKey("KEY_8");
			break;
		}
		case R.id.code_btn9: {
			sendKey("KEY_9");
			break;
		}
		case R.id.code_double: {
			sendKey("KEY_LIST");
			break;
		}
		case R.id.code_ok: {
			sendKey("KEY_OK");
			break;
		}
		case R.id.info:{
			break;
		}
		case R.id.power: {
			powerOn = !powerOn;
			sendKey("KEY_POWER");
			break;
		}
		case R.id.btn_settings:
			// With no loaded ad, or with ads disallowed, Settings opens at once; otherwise it
			// opens from the ad's close callback.
			if (settingsAd != null && settingsAd.isLoaded() && PrefsHelper.canShowAds(this)) {
				settingsAd.show();
			} else {
				openSettings();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);

		PrefsHelper.init(this);

		adConfig = new AdConfig(this);

		Intent intent = getIntent();
		// Launches carrying from_setup set to true skip the splash; any other launch shows it when
		// ads are allowed.
		if (intent == null || !intent.hasExtra("from_setup")
				|| intent.getExtras().getBoolean("from_setup") == false) {
			if (PrefsHelper.canShowAds(this)) {
				new SplashTask().execute();
			}
		}

		AdLoader.loadBanner(this, AdUnitIds.mainBanner,
				AdSize.SMART_BANNER);
		AdLoader.loadInterstitial(this,
				AdUnitIds.settingsInterstitial,
				new AdLoadListener() {

					@Override
					public final void onAdLoaded(InterstitialAd ad) {
						settingsAd = ad;
					}

					@Override
					public final void onAdClosed() {
						super.onAdClosed();

						openSettings();
					}
				});
		AdLoader.loadInterstitial(this,
				AdUnitIds.backInterstitial, new AdLoadListener() {
					@Override
					public void onAdLoaded(final InterstitialAd ad) {
						backAd = ad;
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						final MainActivity activity = MainActivity.this;
						AlertDialog.Builder alert = new AlertDialog.Builder(activity);
						alert.setMessage("Want to exit?");
						alert.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
									}
								});
						alert.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						AlertDialog confirmDialog = alert.create();
						confirmDialog.show();
					}
				});

		irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

		brand = PrefsHelper.getString(this, "tv_brand", "");
		remoteControl = PrefsHelper.getString(this,
				"remote_control", "");

		// Load remote codes from asset

		InputStream is;
		// The asset path is remotes2/<brand>/<remote>, read whole into one buffer sized by
		// available() and decoded as GB2312 text. A missing asset crashes the activity through the
		// RuntimeException, while malformed JSON is only logged.
		try {
			is = getAssets().open("remotes2/" + brand + "/" + remoteControl);

			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String text = new String(buffer, "GB2312");
			remoteCodes = new JSONObject(text);

		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Drop all pending handler messages before releasing
		int[] messages = {0, 5, 101, 103, 8};
		for (int i = 0; i < messages.length; i++) {
			adConfig.handler.removeMessages(messages[i]);
		}
		AdConfig.release();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the ad config's paused flag on every return to the foreground.
		adConfig.paused = false;
	}

	/**
	 * Sets splashShowing for its whole run, so Back is ignored until the splash is hidden again.
	 */
	final class SplashTask extends AsyncTask {
		int delayMillis = 0;

		@Override
		protected final void onPreExecute() {
			splashShowing = true;
			findViewById(R.id.splash).setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			try {
				if (PrefsHelper.canShowSplash(getApplicationContext())) {
					Thread.sleep(delayMillis);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {
			// The app-level interstitial, if loaded, is shown before the splash is hidden.
			if (AppRemote.interstitialAd != null && AppRemote.interstitialAd.isLoaded()) {
				AppRemote.interstitialAd.show();
			}
			findViewById(R.id.splash).setVisibility(View.GONE);
			splashShowing = false;
		}

		/**
		 * Waits 1500 ms when the app-level interstitial is already loaded and 3000 ms otherwise;
		 * the wait happens only if PrefsHelper allows the splash.
		 */
		SplashTask() {
			delayMillis = (AppRemote.interstitialAd != null && AppRemote.interstitialAd.isLoaded()) ? 1500 : 3000;
		}
	}
}
