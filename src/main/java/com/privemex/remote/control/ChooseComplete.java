/*
 * Final setup screen. It reads the saved brand and remote, parses that remote's asset file as JSON
 * and lists which known keys it defines. It then writes the list line by line into an on-screen
 * log with short pauses, while a spinner shows for up to five seconds. An interstitial ad loads
 * alongside; a start tap shows it when allowed and loaded, and either the ad's close callback or
 * the tap itself calls proceedToMain.
 */
package com.privemex.remote.control;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.privemex.remote.AdLoadListener;
import com.privemex.remote.AdLoader;
import com.privemex.remote.AdUnitIds;
import com.privemex.remote.BaseActivity;
import com.privemex.remote.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseComplete extends BaseActivity {
	String brandName;
	String remoteName;
	private ArrayList<String> logLines;
	private ProgressDialog loadingDialog;
	public InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_complete);
		AdLoader.load(this, AdUnitIds.setupInterstitial, new AdLoadListener() {

				@Override public void onAdLoaded(InterstitialAd mInterstitialAd) {
				interstitialAd=mInterstitialAd;}


				@Override public void onAdClosed() {
				super.onAdClosed();
				proceedToMain();
			}});
		// ChooseModel stored both values before opening this screen; together they name the asset
		// remotes2/brand/remote.
		brandName = PrefsHelper.getString(this, "tv_brand", "");
		remoteName = PrefsHelper.getString(this, "remote_control", "");
	
		try {
			InputStream is = getAssets().open(
					"remotes2/" + brandName + "/" + remoteName);
			// The file is read in one call sized by available(). A missing file ends the activity
			// with a RuntimeException, while a JSON error is only printed and leaves logLines
			// unset.
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String str = new String(buffer, "GB2312");
			logLines=parseKeyList(str);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage("Loading...");
		loadingDialog.show();

		Handler handler = new Handler();
		// Closes the spinner after five seconds, whatever the log's progress; the checks cover
		// onPause having closed it already.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && !isFinishing()
						&& loadingDialog.isShowing()) {
					loadingDialog.cancel();
					loadingDialog = null;
				}
			}
		}, 5000);
		new IrCodeTask(this).execute();
	}

	@Override
	public void onPause() {
		if (loadingDialog != null && !isFinishing()
				&& loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		super.onPause();
	}

	/**
	 * Appends one entry per step and pauses 300 to 500 ms (nextInt(201) + 300) before asking the
	 * UI thread to show the log. log is written here and read in onProgressUpdate.
	 */
	final class IrCodeTask extends AsyncTask {
		private ChooseComplete activity;
		private StringBuilder log = new StringBuilder();

		public IrCodeTask(ChooseComplete activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... arg) {
			// logLines must be set before execute; its last entry is the completion line.
			int len = logLines.size();
			log.append("Getting all the IR codes... \n");
			for (int i = 0; i < len; i++) {
				try {
					log.append(logLines.get(i) + "\n");
					Thread.sleep(new Random().nextInt(201) + 300);
					publishProgress();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return Boolean.TRUE;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			// The whole log is rewritten and scrolled to the bottom so the newest line stays in
			// view.
			String newLog = log.toString();
			TextView logTxt = (TextView) activity.findViewById(R.id.textViewLog);
			logTxt.setText(newLog);
			ScrollView mSV = (ScrollView) activity.findViewById(R.id.scrollview);
			mSV.fullScroll(ScrollView.FOCUS_DOWN);
			activity.findViewById(R.id.scrollview).invalidate();
			super.onProgressUpdate(values);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start:
		case R.id.scrollview:
			// interstitialAd is null until loaded, and then setup goes straight on; closing the ad
			// also leads to proceedToMain.
			if(PrefsHelper.canShowAds(this)&&interstitialAd!=null&&interstitialAd.isLoaded())interstitialAd.show();else proceedToMain();
			break;
		}
	}

	final void proceedToMain() {
		// After a reset, setup only finishes, returning to the MainActivity already below; the
		// flag is cleared so that a later setup opens the remote again.
		if (!ChooseBegin.resetRequested) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.putExtra("from_setup", true);
		startActivity(mainIntent);}
		ChooseBegin.resetRequested=false;
		finish();
	}
	/**
	 * Checks 25 fixed key names in that order and, for each one present, adds "name: value";
	 * values must be strings or the cast throws. Keys outside the list are ignored. Example:
	 * {"KEY_OK":"a","KEY_POWER":"b"} yields "KEY_POWER: b", then "KEY_OK: a", then the completion
	 * line.
	 */
	private static ArrayList<String> parseKeyList(String str) throws JSONException {
		ArrayList<String> list=new ArrayList<String>();
		JSONObject oResponse = new JSONObject(str);
		String[] keys=new String[]{ "KEY_POWER",
				"KEY_BACK",
				"KEY_MENU",
				"KEY_LEFT",
				"KEY_RIGHT",
				"KEY_UP",
				"KEY_DOWN",
				"KEY_OK",
				"KEY_VOLUMEUP",
				"KEY_VOLUMEDOWN",
				"KEY_HOME",
				"KEY_1",
				"KEY_2",
				"KEY_3",
				"KEY_4",
				"KEY_5",
				"KEY_6",
				"KEY_7",
				"KEY_8",
				"KEY_9",
				"KEY_0",
				"KEY_LIST",
				"KEY_CHANNELUP", 
				"KEY_CHANNELDOWN",
				"KEY_INFO"};
		for(String key:keys){
			if(oResponse.has(key))list.add(key+": "+(String) oResponse.get(key));
		}
		list.add("Get IR code completed!");
		return list;
	}
}
