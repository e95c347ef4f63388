/*
 * Connects MyRemoteActivity to its inflated layout: the constructor looks up the ad view, grid and
 * empty layout by id and stores them in the activity's fields. It then finds the Wi-Fi, IR and
 * back buttons and routes each click through a debouncing listener to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.privemex.remote.control.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privemex.remote.control.R;
import com.privemex.remote.control.ui.view.nativeAD.MyRemoteNativeADView;

public class MyRemoteActivity_ViewBinding implements Unbinder {
  @UiThread
  public MyRemoteActivity_ViewBinding(MyRemoteActivity activity, View view) {
    this.activity = activity;
    // The required lookup throws IllegalStateException when the id is missing or has the wrong
    // type, and the quoted field name appears in that error.
    activity.mAdView = Utils.findRequiredViewAsType(view, R.id.ad_view, "field 'mAdView'", MyRemoteNativeADView.class);
    activity.mRvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    activity.mClEmpty = Utils.findRequiredViewAsType(view, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    // Each button is also kept in a field so unbind can remove its listener later.
    this.wifiRemoteView = Utils.findRequiredView(view, R.id.wifi_remote, "method 'onViewClicked'");
    // Debouncing drops rapid repeat taps, so a double tap does not open the brand list twice.
    this.wifiRemoteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    this.irRemoteView = Utils.findRequiredView(view, R.id.ir_remote, "method 'onViewClicked'");
    this.irRemoteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    this.backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
    this.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRemoteActivity target = this.activity;
    if (target != null) {
      // The activity reference is cleared first, so a second call sees null and reaches the
      // exception below.
      this.activity = null;
      target.mAdView = null;
      target.mRvList = null;
      target.mClEmpty = null;
      this.wifiRemoteView.setOnClickListener((View.OnClickListener)null);
      this.wifiRemoteView = null;
      this.irRemoteView.setOnClickListener((View.OnClickListener)null);
      this.irRemoteView = null;
      this.backView.setOnClickListener((View.OnClickListener)null);
      this.backView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  /**
   * Non-null from construction until unbind, and used as the marker that bindings are still in
   * place.
   */
  public MyRemoteActivity activity;

  public View wifiRemoteView;

  public View irRemoteView;

  public View backView;
}
