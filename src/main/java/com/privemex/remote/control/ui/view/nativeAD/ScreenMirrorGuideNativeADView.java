/*
 * Loads and displays one native ad for a guide screen, with an icon, headline, body, star rating
 * and button. loadAd records the activity, config and listener, clears the loaded flag, and
 * requests one ad through AdLoader with a ScreenMirrorAdLoadListener that wraps this view. The
 * static bindNativeAd copies the ad's assets into the cached child views and registers them with
 * the inner UnifiedNativeAdView. destroyAd releases the bound ad afterwards.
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
import com.privemex.remote.control.ui.view.ScreenMirrorAdLoadListener;

public class ScreenMirrorGuideNativeADView extends ConstraintLayout {

    public int adCount;

    public Activity activity;

    public AdContext adConfig;

    public ScreenMirrorGuideNativeADListener listener;

    public boolean loaded;

    public UnifiedNativeAd nativeAd;

    public TextView headlineView;
    public TextView bodyView;
    public TextView callToActionView;
    public ImageView iconView;

    public RatingBar ratingBar;
    public UnifiedNativeAdView adView;


    public void loadAd(Activity activity, AdContext adContext, final ScreenMirrorGuideNativeADListener listener){
        this.activity = activity;
        this.adConfig = adContext;
        this.listener = listener;
        // Resets loaded before every request so that a flag from an earlier ad does not carry
        // over. Nothing in this class sets it back to true.
        this.loaded = false;
        ScreenMirrorAdLoadListener adLoadListener = new ScreenMirrorAdLoadListener(this);
        AdLoader.load(activity, adContext, AdOptions.withValue(AdOptions.create(true), 1), 1, adLoadListener);
    }

    public ScreenMirrorGuideNativeADView(Context context) {
        super(context);
        initViews(context);
    }

    public ScreenMirrorGuideNativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScreenMirrorGuideNativeADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor runs this. The layout is inflated with this view as its parent, so the
     * lookups find its children.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_screen_mirror_guide_native_ad, this);
        adView = findViewById(R.id.ad_un_view);
        iconView = findViewById(R.id.iv_icon);
        headlineView = findViewById(R.id.tv_headline);
        bodyView = findViewById(R.id.tv_body);
        callToActionView = findViewById(R.id.tv_download);
        ratingBar = findViewById(R.id.rating_star);
    }

    public static void bindNativeAd(ScreenMirrorGuideNativeADView adView, UnifiedNativeAd nativeAd) {
        adView.setNativeAd(nativeAd);
    }



    private void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Nothing is shown unless the ad has media content, even though this layout has no media
        // view. The ad reference is kept either way.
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
            // Stars appear only for a strictly positive rating, and null or 0 hides them. Body
            // text below is shown independently of the rating.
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
            // With no call-to-action text, the button is left unregistered and keeps its layout
            // text.
            if (callToAction != null){
                adView.setCallToActionView(callToActionView);
                callToActionView.setText(callToAction);
            }
            // This is the last step, after every asset view has been attached to adView.
            adView.setNativeAd(nativeAd);
        }


    }

    /**
     * Calls destroy on the last bound ad. The field is not cleared, so a later call reaches the
     * same object again.
     */
    public void destroyAd() {
        if(nativeAd != null){
            nativeAd.destroy();
        }
    }

    public UnifiedNativeAdView getNativeAdView() {
        return this.adView;
    }

    public void setScreenMirrorGuideNativeADListener(ScreenMirrorGuideNativeADListener listener) {
        this.listener = listener;
    }

    public interface ScreenMirrorGuideNativeADListener {

    }
}
