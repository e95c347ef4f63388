// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): an ad service,
// so a plain stand-in with only the members this app calls. No network, no ads shown.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

/** Nothing in this app loads native ads, so no instance is ever made. */
public abstract class UnifiedNativeAd {
    public abstract MediaContent getMediaContent();

    public abstract NativeAd.Image getIcon();

    public abstract void destroy();
}
