/*
 * Binder that ButterKnife uses for SamsungWifiRemoteAdView. The constructor copies five views,
 * found by id in source, into the target's @BindView fields. unbind sets those fields back to null
 * and drops the target.
 */
package com.privemex.remote.control.ui.view.nativeAD;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privemex.remote.control.R;

public class SamsungWifiRemoteAdView_ViewBinding implements Unbinder {
  public SamsungWifiRemoteAdView target;

  @UiThread
  public SamsungWifiRemoteAdView_ViewBinding(SamsungWifiRemoteAdView target, View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field when the id is not in source.
    target.mViewIcon = Utils.findRequiredView(source, R.id.view_icon, "field 'mViewIcon'");
    target.mViewHeadline = Utils.findRequiredView(source, R.id.view_headline, "field 'mViewHeadline'");
    target.mViewBody = Utils.findRequiredView(source, R.id.view_body, "field 'mViewBody'");
    target.mViewDownload = Utils.findRequiredView(source, R.id.view_download, "field 'mViewDownload'");
    // This lookup also checks that the view is an ImageView before assigning it.
    target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SamsungWifiRemoteAdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.mViewIcon = null;
    target.mViewHeadline = null;
    target.mViewBody = null;
    target.mViewDownload = null;
    target.mIvAd = null;
  }
}
