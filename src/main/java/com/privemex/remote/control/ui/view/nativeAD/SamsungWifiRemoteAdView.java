/*
 * Inflates layout_wifi_main_native_ad into itself and fills a UnifiedNativeAdView with a native
 * ad's assets. The constructor finds the asset views by id, and onFinishInflate lets ButterKnife
 * fill the five @BindView placeholder fields. setRemoteADListener passes those placeholders
 * straight to the listener, so the view must already be inflated. setNativeAd puts each available
 * asset into its view, hides views whose asset is missing and registers the ad with nativeAdView
 * last.
 */
package com.privemex.remote.control.ui.view.nativeAD;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privemex.remote.control.R;

public class SamsungWifiRemoteAdView extends ConstraintLayout {

    public UnifiedNativeAdView nativeAdView;
    public ImageView iconView;
    public MediaView mediaView;
    public TextView headlineView;
    public TextView bodyView;
    public TextView downloadView;
    public RatingBar ratingBar;
    public TextView ratingNumView;
    public FrameLayout bannerLayout;
    public UnifiedNativeAd nativeAd;
    public RemoteADListener remoteADListener;

    public interface RemoteADListener {
        /**
         * Receives the placeholders in this order: icon, headline, body, download, then the ad
         * image.
         */
        void onViewsReady(View v1, View v2, View v3, View v4, ImageView iv);
    }

    @BindView(R.id.view_icon)
    public View mViewIcon;
    @BindView(R.id.view_headline)
    public View mViewHeadline;
    @BindView(R.id.view_body)
    public View mViewBody;
    @BindView(R.id.view_download)
    public View mViewDownload;
    @BindView(R.id.iv_ad)
    public ImageView mIvAd;

    public void setRemoteADListener(RemoteADListener listener) {
        this.remoteADListener = listener;
        // The listener is called at once with whatever the bound fields hold. A null listener
        // throws here, and a call made before onFinishInflate passes null views.
        remoteADListener.onViewsReady(mViewIcon, mViewHeadline, mViewBody, mViewDownload, mIvAd);
    }

    private void setNativeAd(UnifiedNativeAd unifiedNativeAd) {
        nativeAd = unifiedNativeAd;

        if (unifiedNativeAd != null) {

            // An ad without media content is stored, but no view is filled or registered.
            if (unifiedNativeAd.getMediaContent() != null) {

                nativeAdView.setMediaView(mediaView);

                float mediaContentAspectRatio = unifiedNativeAd.getMediaContent().getAspectRatio();
                // The limit is 16/9. A 16:9 ad gives about 1.7778 and passes, while a 2:1 ad gives
                // 2.0 and throws.
                if (mediaContentAspectRatio > 1.7777778f) {
                    // Media wider than 16:9 is not supported by this layout.
                    throw new NullPointerException();
                }
                NativeAd.Image icon = unifiedNativeAd.getIcon();
                // Without an icon, the icon view is hidden and is never registered as the ad's
                // icon view.
                if (icon != null) {
                    nativeAdView.setIconView(iconView);
                    iconView.setVisibility(VISIBLE);
                    iconView.setImageDrawable(icon.getDrawable());
                } else {
                    iconView.setVisibility(GONE);
                }

                String headline = unifiedNativeAd.getHeadline();
                nativeAdView.setHeadlineView(headlineView);
                headlineView.setText(headline);

                String body = unifiedNativeAd.getBody();
                if (body != null) {
                    nativeAdView.setBodyView(bodyView);
                    bodyView.setVisibility(VISIBLE);
                    bodyView.setText(body);
                } else {
                    bodyView.setVisibility(GONE);
                }
                Double rating = unifiedNativeAd.getStarRating();
                // A positive rating takes the body's place, so body text set above is hidden
                // again. For a rating of 4.5, the bar shows 4.5 stars and the label reads "4.5". A
                // null or 0 rating hides both.
                if (rating != null && rating > 0) {
                    bodyView.setVisibility(GONE);
                    nativeAdView.setStarRatingView(ratingBar);
                    ratingBar.setRating(rating.floatValue());
                    ratingNumView.setText(String.valueOf(rating));
                    ratingNumView.setVisibility(VISIBLE);
                    ratingBar.setVisibility(VISIBLE);
                } else {
                    ratingBar.setVisibility(GONE);
                    ratingNumView.setVisibility(GONE);
                }

                String callToAction = unifiedNativeAd.getCallToAction();
                // Without a call to action, the download view is neither registered nor changed,
                // so it keeps its earlier text.
                if (callToAction != null) {
                    nativeAdView.setCallToActionView(downloadView);
                    downloadView.setText(callToAction);
                }
                // This runs after every asset view is assigned, so the ad view receives the ad
                // together with its full set of views.
                nativeAdView.setNativeAd(unifiedNativeAd);
            }
        }
    }

    public SamsungWifiRemoteAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_wifi_main_native_ad, this);
        nativeAdView = findViewById(R.id.ad_view);
        mediaView = findViewById(R.id.media_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        bodyView = findViewById(R.id.tv_body1);
        ratingBar = findViewById(R.id.rating_bar);
        ratingNumView = findViewById(R.id.rating_num);
        downloadView = findViewById(R.id.tv_download);
        bannerLayout = findViewById(R.id.fl_is_banner);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife fills the @BindView fields here, and they stay null until this runs.
        ButterKnife.bind(this);
    }
}
