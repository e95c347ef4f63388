/*
 * Inflates layout_test_page_big_native_ad into itself and keeps references to the ad's asset
 * views, which the constructor finds by id. setNativeAd stores the ad and, when it has media
 * content, registers mediaView with nativeAdView before reading the aspect ratio. getNativeAdView
 * returns the ad view found under ad_un_view.
 */
package com.privemex.remote.control.ui.view.nativeAD;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privemex.remote.control.R;

public class TestPageBigNativeADView extends ConstraintLayout {

    public FrameLayout bannerLayout;
    public UnifiedNativeAdView nativeAdView;
    public ImageView iconView;
    public MediaView mediaView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView downloadView;
    public RatingBar ratingBar;
    public UnifiedNativeAd nativeAd;

    public interface TestPageBigNativeADListener {
    }

    public void setTestPageBigNativeADListener(TestPageBigNativeADListener listener) {
    }

    /**
     * A null ad, or one without media content, is only stored in nativeAd, and the method returns.
     */
    private void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;

        if (unifiedNativeAd != null) {

            // nativeAd was just set from the parameter, so these reads see the same ad.
            if (nativeAd.getMediaContent() != null) {

                nativeAdView.setMediaView(mediaView);

                nativeAd.getMediaContent().getAspectRatio();
                // The remaining ad views cannot be populated in this layout.
                throw new NullPointerException();
            }
        }
    }

    public TestPageBigNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view first, so each lookup below searches its children.
        // An id that is not in the layout leaves that field null.
        LayoutInflater.from(context).inflate(R.layout.layout_test_page_big_native_ad, this);
        nativeAdView = findViewById(R.id.ad_un_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        bodyView = findViewById(R.id.tv_body);
        downloadView = findViewById(R.id.tv_download);
        TextView smallDownloadView = findViewById(R.id.tv_small_download);
        ratingBar = findViewById(R.id.rating_star);
        mediaView = findViewById(R.id.media_view);
        bannerLayout = findViewById(R.id.fl_big_is_banner);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

}
