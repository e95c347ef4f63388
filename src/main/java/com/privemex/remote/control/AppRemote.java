/*
 * Starts the mobile ads SDK when the application process is created and loads one interstitial ad,
 * keeping it in a static field that other screens can show.
 */
package com.privemex.remote.control;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.privemex.remote.AdConfig;
import com.privemex.remote.AdLoadListener;
import com.privemex.remote.AdLoader;
import com.privemex.remote.AdUnitIds;

public class AppRemote extends Application {
    /**
     * Null until the load callback delivers an ad, so readers must check it before use.
     */
    public static InterstitialAd interstitialAd;

    @Override public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(),AdConfig.publisherId+"~APP_ID_SUFFIX");
        AdLoader.load(this, AdUnitIds.appInterstitial, new AdLoadListener() {
            @Override public final void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
            });
    }
}
