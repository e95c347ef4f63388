/*
 * Loads and displays one compact native ad with an icon, headline, body, star rating and button,
 * but no media view. loadAd stores the activity, config and listener, then requests one ad through
 * AdLoader with a RokuSmallAdLoadListener that wraps this view. bindNativeAd fills and registers
 * the child views, and destroyAd releases the bound ad. The ad-label image is tied to the rating
 * and shows only alongside it.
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

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privemex.remote.control.R;
import com.privemex.remote.control.ui.view.AdLoader;
import com.privemex.remote.control.ui.view.AdContext;
import com.privemex.remote.control.ui.view.AdOptions;
import com.privemex.remote.control.ui.view.RokuSmallAdLoadListener;

public class RokuSmallNativeADView extends ConstraintLayout {

    public int adCount;

    public Activity activity;

    public AdContext adConfig;

    public RokuSmallNativeADListener listener;

    public boolean loaded;

    public UnifiedNativeAd nativeAd;

    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;
    public ImageView iconView;
    public ImageView adLabelView;
    public RatingBar ratingBar;
    public UnifiedNativeAdView adView;

    /**
     * Each call overwrites the stored activity, config and listener.
     */
    public void loadAd(Activity activity, AdContext adContext, final RokuSmallNativeADListener listener){
        this.activity = activity;
        this.adConfig = adContext;
        this.listener = listener;
        RokuSmallAdLoadListener adLoadListener = new RokuSmallAdLoadListener(this);
        AdLoader.load(activity, adContext, AdOptions.withValue(AdOptions.create(true), 1), 1, adLoadListener);
    }
    /**
     * Destroys the last bound ad but keeps the reference, so nativeAd stays non-null afterwards.
     * It does nothing if no ad was ever bound.
     */
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public RokuSmallNativeADView(Context context) {
        super(context);
        initViews(context);
    }

    public RokuSmallNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RokuSmallNativeADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, inflating under this view, so all child fields are set before
     * loadAd or binding.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_roku_remote_native_ad, this);
        adView = findViewById(R.id.ad_un_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        bodyView = findViewById(R.id.tv_body);
        callToActionView = findViewById(R.id.tv_download);
        ratingBar = findViewById(R.id.rating_star);
        adLabelView = findViewById(R.id.ad_lable);
    }

    public static void bindNativeAd(RokuSmallNativeADView adView, UnifiedNativeAd nativeAd) {
        adView.setNativeAd(nativeAd);
    }



    private void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // No media view is shown, yet binding still requires media content. Without it, only the
        // reference is stored.
        if (nativeAd != null && nativeAd.getMediaContent() != null) {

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
            // A strictly positive rating shows both the stars and the ad label, and null or 0
            // hides them together.
            if (rating != null && rating.floatValue() > 0){
                ratingBar.setVisibility(View.VISIBLE);
                adView.setStarRatingView(ratingBar);
                ratingBar.setRating(rating.floatValue());
                adLabelView.setVisibility(VISIBLE);
            } else {
                adLabelView.setVisibility(View.GONE);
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
            // With no call-to-action text, the button stays unregistered and unchanged.
            if (callToAction != null){
                adView.setCallToActionView(callToActionView);
                callToActionView.setText(callToAction);
            }
            // This runs only after the asset views above are attached to adView.
            adView.setNativeAd(nativeAd);
        }


    }


    public UnifiedNativeAdView getNativeAdView() {
        return this.adView;
    }
    public void setRokuNativeADListener(RokuSmallNativeADListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for the host to implement. This class's own methods call neither.
     */
    public interface RokuSmallNativeADListener {
        void isLoaded();

        void onAdDestroyed();
    }
}
