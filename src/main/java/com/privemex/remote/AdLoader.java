package com.privemex.remote;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.privemex.remote.control.R;

/**
 * Loads the app's interstitials and banners.
 */
public final class AdLoader {
	private AdLoader() {
	}

	/** Loads an interstitial; the listener gets it once loaded, and its close. */
	public static void load(Context context, String adUnitId, final AdLoadListener listener) {
		final InterstitialAd ad = new InterstitialAd(context);
		ad.setAdUnitId(adUnitId);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The listener gets this same ad object, which it can then show.
				listener.onAdLoaded(ad);
			}

			@Override
			public void onAdClosed() {
				listener.onAdClosed();
			}
		});
		// The load runs asynchronously. Only load and close reach the listener, so a failed load
		// tells it nothing.
		ad.loadAd(new AdRequest.Builder().build());
	}

	public static void loadInterstitial(Activity activity, String adUnitId, AdLoadListener listener) {
		load(activity, adUnitId, listener);
	}

	/** Puts a banner into the screen's R.id.banner container and loads it. */
	public static void loadBanner(Activity activity, String adUnitId, AdSize adSize) {
		// The activity's layout must have a ViewGroup with id banner. AdSession later expects this
		// banner as that container's first child.
		AdView banner = new AdView(activity);
		banner.setAdSize(adSize);
		banner.setAdUnitId(adUnitId);
		((ViewGroup) activity.findViewById(R.id.banner)).addView(banner);
		banner.loadAd(new AdRequest.Builder().build());
	}
}
