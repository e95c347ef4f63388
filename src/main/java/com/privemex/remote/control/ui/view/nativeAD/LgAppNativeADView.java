/*
 * Displays one Google unified native ad inside a custom layout. The constructors inflate the
 * layout and cache its child views. bindNativeAd later fills those views from a loaded
 * UnifiedNativeAd and registers them with the inner UnifiedNativeAdView. Binding reads the
 * activity field to size the media and to save a Google Play flag, and nothing in the class
 * assigns that field, so a caller must set it first. When a star rating is present it takes the
 * place of the body text.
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
import com.privemex.remote.control.ui.view.AdContext;
import com.privemex.remote.control.ui.view.DisplayUtils;
import com.privemex.remote.control.ui.view.GooglePlayPrefs;
import com.privemex.remote.control.ui.view.NativeAdListenerWrapper;

public class LgAppNativeADView extends ConstraintLayout {

    public LgAppNativeADView(Context context) {
        super(context);
        initViews(context);
    }

    public LgAppNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LgAppNativeADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public Activity activity;

    public boolean loaded;

    public LgAppNativeADListener listener;

    public UnifiedNativeAdView adView;

    public MediaView mediaView;

    public TextView headlineView;
    public ImageView iconView;
    public RatingBar ratingBar;
    public TextView ratingNumView;
    public TextView bodyView;
    public TextView callToActionView;
    public ImageView googlePlayIcon;
    public ImageView adImageView;
    public View viewOne;
    public View viewTwo;
    public View viewThree;
    public View viewFour;

    public interface LgAppNativeADListener {

    }

    public int adCount;
    public AdContext adConfig;


    /**
     * The field is assigned before the check, so a null argument still overwrites the stored
     * listener before the NullPointerException is thrown. A listener of any other type fails the
     * cast with a ClassCastException.
     */
    public void setLgAppListNativeADListener(LgAppNativeADListener listener){
        this.listener = listener;
        // the listener is expected to be a NativeAdListenerWrapper; null is rejected
        if ((NativeAdListenerWrapper) listener == null) {
            throw new NullPointerException();
        }
    }

    public UnifiedNativeAd nativeAd;


    public static void bindNativeAd(LgAppNativeADView adView, UnifiedNativeAd nativeAd) {
        adView.setNativeAd(nativeAd);
    }
    private void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Nothing is bound unless the ad has media content. The ad reference is stored either way,
        // so an ad without media leaves the views showing their earlier content.
        if (nativeAd != null && nativeAd.getMediaContent() != null) {
            adView.setMediaView(mediaView);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            //适配宽高比
            float ratio = nativeAd.getMediaContent().getAspectRatio();
            // Only media wider than 16:9 (about 1.78) gets an explicit height, and narrower media
            // keeps the height set by the layout.
            if (ratio > 16f / 9) {
                // Width is the screen minus four 16dp margins, plus one pixel. For example, a
                // 1080px screen with dpToPx returning 48 gives 1080 - 192 + 1 = 889, and a 2.0
                // ratio then gives a height of 444 once the int cast drops the .5.
                float maxWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 16f) * 2 * 2 + 1;
                float heightF = maxWidth / ratio;
                mediaView.getLayoutParams().height = (int)heightF;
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
            adView.setHeadlineView(headlineView);
            headlineView.setText(headline);
            String content = nativeAd.getBody();
            if (content != null){
                adView.setBodyView(bodyView);
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(content);
            } else {
                bodyView.setVisibility(View.GONE);
            }

            Double rating = nativeAd.getStarRating();
            // A positive rating hides bodyView even if it was just filled, and shows the number
            // beside the stars, so 4.5 appears as "4.5". A null or zero rating hides both rating
            // views.
            if (rating != null && rating > 0){
                bodyView.setVisibility(View.GONE);
                adView.setStarRatingView(ratingBar);
                ratingBar.setRating(rating.floatValue());
                ratingNumView.setText(String.valueOf(rating));
                ratingNumView.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.GONE);
                ratingNumView.setVisibility(View.GONE);
            }

            String callToAction = nativeAd.getCallToAction();
            if (callToAction != null){
                adView.setCallToActionView(callToActionView);
                callToActionView.setText(callToAction);
                // The saved flag is false whenever call-to-action text exists.
                GooglePlayPrefs.save(activity, "google_play", false);
            } else {
                // Without call-to-action text, only a Google Play store ad changes anything. The
                // button becomes INVISIBLE, so it keeps its space while the badge shows. For other
                // stores the button and the saved flag stay as they were.
                if ("Google Play".equals(nativeAd.getStore())){
                    callToActionView.setVisibility(INVISIBLE);
                    googlePlayIcon.setVisibility(View.VISIBLE);
                    GooglePlayPrefs.save(activity, "google_play", true);
                }

            }
            // This comes last so that every asset view set above is registered with the ad.
            adView.setNativeAd(nativeAd);

        }
    }

    /**
     * Every constructor calls this. Inflating with this view as the root attaches the layout's
     * children directly under it, so the view fields are filled before any binding.
     */
    public final void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_lg_app_native_ad, this);
        adView = findViewById(R.id.ad_view);
        mediaView = findViewById(R.id.media_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        bodyView = findViewById(R.id.tv_body1);
        ratingBar = findViewById(R.id.rating_bar);
        ratingNumView = findViewById(R.id.rating_num);
        callToActionView = findViewById(R.id.tv_download);
        googlePlayIcon = findViewById(R.id.iv_google_play);
        adImageView = findViewById(R.id.iv_ad);
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);
        viewFour = findViewById(R.id.view_four);

    }

    public UnifiedNativeAdView getNativeAdView() {
        return this.adView;
    }

}
