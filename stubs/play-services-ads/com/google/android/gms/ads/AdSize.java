// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): an ad service,
// so a plain stand-in with only the members this app calls. No network, no ads shown.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, height picked by the service. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
