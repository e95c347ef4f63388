package com.privemex.remote;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Told when an interstitial from AdLoader has loaded and when it is closed.
 */
public class AdLoadListener {
	/**
	 * Both callbacks do nothing by default; override only the one needed.
	 */
	public void onAdLoaded(InterstitialAd ad) {
	}

	public void onAdClosed() {
	}
}
