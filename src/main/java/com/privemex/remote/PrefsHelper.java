package com.privemex.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * The app's settings and counters, kept in the default SharedPreferences that the settings screen
 * also writes.
 */
public final class PrefsHelper {
	public static final String feedbackSubject = "Remote Control for TV - Feedback";
	private static final String OPEN_COUNT = "open_count";
	/** The rate prompt is due once the remote has been opened this many times. */
	private static final int RATE_PROMPT_OPENS = 3;

	private PrefsHelper() {
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply() writes to disk in the background, but the next read already sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	/** Counts one more opening of the remote. */
	public static void init(Context context) {
		// An unset count starts at 0. For example, the third call stores 3, which makes
		// isRatePromptDue true.
		prefs(context).edit().putInt(OPEN_COUNT, prefs(context).getInt(OPEN_COUNT, 0) + 1).apply();
	}

	public static boolean isRatePromptDue(Context context) {
		// The shown code only ever raises the count, so once due it stays due.
		// isRatePromptDisabled is what stops the prompt.
		return prefs(context).getInt(OPEN_COUNT, 0) >= RATE_PROMPT_OPENS;
	}

	/** Set by either answer of the rate prompt. */
	public static boolean isRatePromptDisabled(Context context) {
		return getBoolean(context, "donotshowag", false);
	}

	/** Opens this app's page in the store. */
	public static void openRatePage(Activity activity) {
		// Needs an app that handles the market scheme. Without one, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public static boolean canShowAds(Context context) {
		// Ads and splash count as allowed until their key is stored as false.
		return getBoolean(context, "can_show_ads", true);
	}

	public static boolean canShowSplash(Context context) {
		return getBoolean(context, "can_show_splash", true);
	}
}
