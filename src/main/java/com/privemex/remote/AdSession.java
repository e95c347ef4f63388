package com.privemex.remote;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.privemex.remote.control.R;

/**
 * Pauses and resumes the banner that AdLoader.loadBanner put on a screen.
 */
public final class AdSession {
	private AdSession() {
	}

	public static void pause(Activity activity) {
		banner(activity).pause();
	}

	public static void resume(Activity activity) {
		banner(activity).resume();
	}

	private static AdView banner(Activity activity) {
		// The banner must be child 0 of R.id.banner. Another view added before it would break this
		// cast.
		return (AdView) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
	}
}
