/*
 * Loads and displays one large native ad that includes media. loadAd stores the activity, config
 * and listener, then asks AdLoader for one ad and passes it a RokuBigAdLoadListener that wraps
 * this view. The static bindNativeAd fills the cached child views and registers them with the
 * inner UnifiedNativeAdView. Sizing the media reads the activity field, so that field must be set
 * before binding. Views for missing optional assets are hidden with GONE.
 */
package com.privemex.remote.control.ui.view.nativeAD;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privemex.remote.control.R;
import com.privemex.remote.control.ui.view.AdLoader;
import com.privemex.remote.control.ui.view.AdContext;
import com.privemex.remote.control.ui.view.AdOptions;
import com.privemex.remote.control.ui.view.DisplayUtils;
import com.privemex.remote.control.ui.view.RokuBigAdLoadListener;

public class RokuBigNativeADView extends ConstraintLayout {

    public int adCount;

    public Activity activity;

    public AdContext adConfig;

    public RokuBigNativeADListener listener;

    public boolean loaded;

    public UnifiedNativeAd nativeAd;

    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;
    public ImageView iconView;
    public MediaView mediaView;
    public RatingBar ratingBar;
    public UnifiedNativeAdView adView;

    /**
     * Each call overwrites the stored activity, config and listener, so only the latest request's
     * values remain.
     */
    public void loadAd(Activity activity, AdContext adContext, final RokuBigNativeADListener listener){
        this.activity = activity;
        this.adConfig = adContext;
        this.listener = listener;
        RokuBigAdLoadListener adLoadListener = new RokuBigAdLoadListener(this);
        AdLoader.load(activity, adContext, AdOptions.withValue(AdOptions.create(true), 1), 1, adLoadListener);
    }

    public RokuBigNativeADView(Context context) {
        super(context);
        initViews(context);
    }

    public RokuBigNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RokuBigNativeADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, and inflating with this view as the root puts the layout
     * directly under it before the lookups run.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_roku_page_big_native_ad, this);
        adView = findViewById(R.id.ad_un_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        bodyView = findViewById(R.id.tv_body);
        callToActionView = findViewById(R.id.tv_download);
        ratingBar = findViewById(R.id.rating_star);
        mediaView = findViewById(R.id.media_view);
    }

    public static void bindNativeAd(RokuBigNativeADView adView, UnifiedNativeAd nativeAd) {
        adView.setNativeAd(nativeAd);
    }



    private void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // No view changes unless the ad has media content, but the ad reference is stored
        // regardless.
        if (nativeAd != null && nativeAd.getMediaContent() != null) {
            adView.setMediaView(mediaView);
            float ratio = this.nativeAd.getMediaContent().getAspectRatio();
            // Available width is the screen minus two 22dp margins, and both branches below use
            // it.
            float maxWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 22f) * 2;
            // Media wider than 16:9 gets a height of width divided by ratio. Anything else,
            // including exactly 16:9, gets half the width. For example, with maxWidth 966 a 2.0
            // ratio gives 483, and a 1.5 ratio also gives 966 / 2 = 483.
            if (ratio > 16f / 9) {
                mediaView.getLayoutParams().height = (int)(maxWidth / ratio);
            } else {
                // The cast applies before the division, so the halving is integer division on the
                // truncated width.
                mediaView.getLayoutParams().height = (int) maxWidth / 2;
            }
            NativeAd.Image iconImage = nativeAd.getIcon();
            if (iconImage != null){
                adView.setIconView(iconView);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(iconImage.getDrawable());
            } else {
                iconView.setVisibility(View.GONE);
            }
            String headline = nativeAd.getHeadline();
            String content = nativeAd.getBody();
            adView.setHeadlineView(headlineView);
            headlineView.setText(headline);
            Double rating = nativeAd.getStarRating();
            String ratingLog = "starRating: " + rating;
            // Stars show only for a strictly positive rating, and null or 0 hides them. The body
            // text below is handled separately from the rating.
            if (rating != null && rating.floatValue() > 0){
                ratingBar.setVisibility(View.VISIBLE);
                adView.setStarRatingView(ratingBar);
                ratingBar.setRating(rating.floatValue());
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            if (content != null){
                adView.setBodyView(bodyView);
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(content);
            } else {
                bodyView.setVisibility(View.GONE);
            }
            String callToAction = nativeAd.getCallToAction();
            // Without call-to-action text the button is neither registered nor hidden, so it keeps
            // its layout text.
            if (callToAction != null){
                adView.setCallToActionView(callToActionView);
                callToActionView.setText(callToAction);
            }
            // This comes last so that every asset view set above is registered with the ad.
            adView.setNativeAd(nativeAd);
        }


    }


    public UnifiedNativeAdView getNativeAdView() {
        return this.adView;
    }
    public void setRokuBigNativeADListener(RokuBigNativeADListener listener){
        this.listener = listener;
    }

    public interface RokuBigNativeADListener {

    }
}
