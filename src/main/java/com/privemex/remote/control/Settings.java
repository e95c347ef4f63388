/*
 * Preference screen that stores the vibration choice MainActivity reads on every tap, sends the
 * user to pick a new TV model, shows an info dialog with a feedback mail option, and opens the
 * privacy policy. A banner loads on create, and ad state is paused and resumed along with the
 * activity. Each resume reloads the stored brand and remote into the TV model entry's summary, so
 * a choice made in ChooseBegin shows on return.
 */
package com.privemex.remote.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.privemex.remote.AdLoader;
import com.privemex.remote.AdSession;
import com.privemex.remote.AdUnitIds;
import com.privemex.remote.PrefsHelper;

public class Settings extends PreferenceActivity {

	String remoteControl, brand;
	private boolean resetPending = false;
	private boolean infoShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		addPreferencesFromResource(R.xml.settings);

		AdLoader.loadBanner(this,
				AdUnitIds.settingsBanner, AdSize.SMART_BANNER);
	}

	@Override
	protected void onPause() {
		// AdSession.pause runs before super.onPause, pairing with the resume call in onResume.
		AdSession.pause(this);
		super.onPause();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {

		if (preference == findPreference("key_vibration")) {
			// Copies the checkbox state into the key_vibration value stored through PrefsHelper,
			// which MainActivity reads with a default of true.
			boolean vibrate = ((CheckBoxPreference) preference).isChecked();
			if (vibrate) {
				PrefsHelper.setBoolean(this, "key_vibration",
						true);
			} else {
				PrefsHelper.setBoolean(this, "key_vibration",
						false);
			}
		} else if (preference == findPreference("key_tvmodel")) {
			// Starts model selection with resetflag true and returns at once, so the framework's
			// own handling is skipped for this entry only.
			Intent intent = new Intent(this, ChooseBegin.class);
			intent.putExtra("resetflag", true);
			startActivity(intent);
			return true;
		}

		else if (preference == findPreference("key_Info")) {

			AlertDialog.Builder sharebuilder = new AlertDialog.Builder(this);
			sharebuilder.setTitle("Remote Control for TV");
			sharebuilder
					.setMessage("This application requires your phone support infrared(IR Blaster). If your TV Brand is not listed here or this app does not work on your device, please send an email to us. Thank you!");
			sharebuilder.setPositiveButton("Send Email",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_SEND);
					        intent.setType("text/email");
					        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
					        intent.putExtra(Intent.EXTRA_SUBJECT, PrefsHelper.feedbackSubject);
					        intent.putExtra(Intent.EXTRA_TEXT, "TV Brand: \r\n"+"Remote Control Model: \r\n"+"Feedback:");
					        // The toast shows right after the chooser starts, whether or not any
					        // mail is sent.
					        startActivity(Intent.createChooser(intent, "Send feedback:"));
							Toast.makeText(Settings.this, "Thank you for your feedback!", Toast.LENGTH_LONG).show();
						}
					});
			sharebuilder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			Dialog dialog;
			dialog = sharebuilder.create();
			// Outside touches don't cancel the dialog; only its two buttons close it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		else if(preference == findPreference("key_privacy_policy")){
			Intent intent = new Intent(Settings.this,PolicyActivity.class);
			startActivity(intent);
		}
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdSession.resume(this);
		brand = PrefsHelper.getString(this, "tv_brand", "");
		remoteControl = PrefsHelper.getString(this,
				"remote_control", "");
		// The summary is the brand, a dash and the remote file name without .lircd.conf: brand X
		// with remote Y.lircd.conf shows X - Y.
		getPreferenceScreen()
				.findPreference("key_tvmodel")
				.setSummary(
						brand
								+ " - "
								+ remoteControl
										.replace(".lircd.conf", ""));
	}

}
