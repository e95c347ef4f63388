/*
 * Entry screen of setup. Launched with a true resetflag extra, it only raises the shared reset
 * flag and stays. Otherwise it jumps to MainActivity and closes when a brand and a remote are both
 * saved, and its select buttons lead to ChooseBrand.
 */
package com.privemex.remote.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privemex.remote.BaseActivity;
import com.privemex.remote.PrefsHelper;

public class ChooseBegin extends BaseActivity {
	/**
	 * Read and cleared by ChooseComplete.proceedToMain.
	 */
	public static boolean resetRequested = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_activity);
		Intent intent=getIntent();
		if (intent!=null&&intent.hasExtra("resetflag")&&intent.getExtras().getBoolean("resetflag")){
			resetRequested=true;
			return;
		}
		String mBrand = PrefsHelper.getString(this, "tv_brand", "");
		String mRemote = PrefsHelper.getString(this, "remote_control", "");
		if (!(mBrand.equals("") || mRemote.equals(""))) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			finish();
		}
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.selecttv:
		case R.id.selecttv_bg:
			intent = new Intent(this, ChooseBrand.class);
			startActivity(intent);
			finish();
			break;
		}
	}
}
