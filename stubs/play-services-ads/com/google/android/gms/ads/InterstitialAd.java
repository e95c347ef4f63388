// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): an ad service,
// so a plain stand-in with only the members this app calls. No network, no ads shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A load fills at once and reports onAdLoaded; show() opens and closes at once (onAdClosed),
 * after which the ad is no longer loaded.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Without an ad unit id this stays unloaded. The real class throws instead.
        loaded = adUnitId != null;
        if (loaded && adListener != null) adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
