package com.privemex.remote;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Ad state of the screen that shows the remote: a handler for its pending ad messages and whether
 * the screen is paused.
 */
public class AdConfig {
	public static final String publisherId = "ca-app-pub-3940256099942544";
	private static AdConfig current;

	public final Handler handler = new Handler(Looper.getMainLooper());
	public boolean paused;

	public AdConfig(Activity activity) {
		// Each new instance replaces the previous one, so release() clears only the newest
		// screen's handler and pending messages.
		current = this;
	}

	/** Drops the pending messages of the latest screen's ad state, and that state. */
	public static void release() {
		if (current != null) {
			current.handler.removeCallbacksAndMessages(null);
			current = null;
		}
	}
}
