/*
 * Custom ConstraintLayout holding a native ad reference. Its public constructor takes a Context
 * and an AttributeSet, so it can be created from a layout file. getNativeAdView returns null.
 */
package com.privemex.remote.control.ui.view.nativeAD;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Objects;

public class MyRemoteNativeADView extends ConstraintLayout {

    public UnifiedNativeAd nativeAd;

    public interface MyRemoteNativeADListener {
    }

    public void setMyRemoteNativeADListener(MyRemoteNativeADListener listener) {
    }

    /**
     * nativeAd is set before the checks, so null ads and ads without media content are stored and
     * the method returns.
     */
    private void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;

        if (unifiedNativeAd != null) {

            if (unifiedNativeAd.getMediaContent() != null) {
                // requireNonNull throws a NullPointerException when the ad has no icon, before the
                // explicit throw below is reached.
                Objects.requireNonNull(unifiedNativeAd.getIcon());
                // No ad views are inflated in this layout, so the ad cannot be shown.
                throw new NullPointerException();
            }
        }
    }

    protected MyRemoteNativeADView() {
        super(null);
    }

    public MyRemoteNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return null;
    }

}
