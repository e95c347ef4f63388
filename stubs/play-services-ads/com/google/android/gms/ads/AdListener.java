// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): an ad service,
// so a plain stand-in with only the members this app calls. No network, no ads shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
