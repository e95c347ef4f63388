/*
 * Custom ConstraintLayout holding a native ad reference. Its setNativeAd only records the ad, and
 * getNativeAdView returns null, so no ad view is exposed.
 */
package com.privemex.remote.control.ui.view.nativeAD;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MainNativeADView extends ConstraintLayout {
    public UnifiedNativeAd nativeAd;

    public interface MainNativeADListener {
    }

    public void setMainNativeADListener(MainNativeADListener listener) {
    }

    /**
     * The field is assigned first, so a null ad or an ad without media content becomes the current
     * ad and the method returns normally.
     */
    private void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;

        if (unifiedNativeAd != null) {

            if (unifiedNativeAd.getMediaContent() != null) {
                // No ad views are inflated in this layout, so the ad cannot be shown.
                throw new NullPointerException();
            }
        }
    }

    protected MainNativeADView() {
        super(null);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return null;
    }

}
