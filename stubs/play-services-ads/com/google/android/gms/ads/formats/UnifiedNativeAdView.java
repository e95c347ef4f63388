// Stand-in for Google Mobile Ads (play-services-ads, not served on Maven Central): an ad service,
// so a plain stand-in with only the members this app calls. No network, no ads shown.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context) {
        super(context);
    }
}
