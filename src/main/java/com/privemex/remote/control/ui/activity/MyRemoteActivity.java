/*
 * Shows the user's saved remotes as a two-column grid, or an empty-state layout when there are
 * none, with each remote read from the LitePal database ordered by its "sort" column. loadData
 * fills remoteList, and initView then builds the adapter and the drag helper over that same list.
 * A RemoteListChangedEvent from EventBus reloads the list, hands it to the adapter and switches
 * the grid and empty views, while a CloseEvent finishes the activity. In onPause, once dragCount
 * is above zero, the list's current order is written back as 1-based sort values, so the next
 * ordered query returns it unchanged.
 */
package com.privemex.remote.control.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privemex.remote.control.ChooseBrand;
import com.privemex.remote.control.MainActivity;
import com.privemex.remote.control.R;
import com.privemex.remote.control.adapter.MyRemoteAdapter;
import com.privemex.remote.control.bean.RemoteDataBean;
import com.privemex.remote.control.common.BaseActivity;
import com.privemex.remote.control.common.MyApp;
import com.privemex.remote.control.ui.view.ItemClickListener;
import com.privemex.remote.control.ui.view.ActivityCallback;
import com.privemex.remote.control.ui.view.ItemLongClickListener;
import com.privemex.remote.control.ui.view.ItemTouchCallback;
import com.privemex.remote.control.ui.view.ToastUtils;
import com.privemex.remote.control.ui.view.CloseEvent;
import com.privemex.remote.control.ui.view.RemoteListChangedEvent;
import com.privemex.remote.control.ui.view.RemoteAdItem;
import com.privemex.remote.control.ui.view.RemoteConstants;
import com.privemex.remote.control.ui.view.nativeAD.MyRemoteNativeADView;
import com.privemex.remote.control.ui.view.RemoteDialog;
import com.privemex.remote.control.ui.view.MenuDialog;
import com.privemex.remote.control.ui.view.Analytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MyRemoteActivity extends BaseActivity {

    @BindView(R.id.ad_view)
    public MyRemoteNativeADView mAdView;
    @BindView(R.id.rv_list)
    public RecyclerView mRvList;
    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;

    /**
     * Collections.singletonList returns an immutable one-element list, so calls that add to or
     * remove from either list throw UnsupportedOperationException.
     */
    public static List<Class> targetActivities = Collections.singletonList(MainActivity.class);
    public static List<RemoteAdItem> defaultItems = Collections.singletonList(RemoteConstants.DEFAULT_ITEM);

    public List<RemoteDataBean> remoteList = new ArrayList<>();
    public MyRemoteAdapter adapter;
    public RemoteDialog dialog;
    /**
     * Only dragCount is read here: any value above zero makes onPause rewrite the sort value of
     * every remote.
     */
    public int count, selectedPosition, dragCount;
    public String keyword;
    public ItemTouchHelper helper;
    public MenuDialog menuDialog;
    public PopupWindow popupWindow;
    public AppCompatEditText searchInput;
    public TextView titleView;
    public ImageView clearButton;
    public TextView confirmButton;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoteListChangedEvent event) {
        // The database query returns a new list, so the field is replaced rather than refilled,
        // and the adapter has to be given the new instance through setList.
        remoteList = LitePal.order("sort").find(RemoteDataBean.class);
        // An event that arrives before initView has built the adapter still refreshes remoteList,
        // so initView starts from current data.
        if (adapter == null) return;
        adapter.setList(remoteList);
        // Adding the first remote or deleting the last one switches between grid and empty state.
        mClEmpty.setVisibility(remoteList.size() > 0 ? View.GONE : View.VISIBLE);
        mRvList.setVisibility(remoteList.size() > 0 ? View.VISIBLE : View.GONE);
        // Passing null detaches the drag helper, so dragging is off with zero or one remote; for
        // example, deleting down to one remote detaches it and adding a second attaches it again.
        helper.attachToRecyclerView(remoteList.size() > 1 ? mRvList : null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_remote;
    }

    @Override
    public void loadData() {
        remoteList = LitePal.order("sort").find(RemoteDataBean.class);
    }

    @Override
    public void initView() {
        // Only the non-empty case changes visibility here; with no remotes both views keep the
        // state they already have.
        if (remoteList.size() > 0) {
            mClEmpty.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
            Analytics.logEvent("my_remote_page_display", "with_remote");
        } else {
            Analytics.logEvent("my_remote_page_display", "empty");
        }
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRvList.setLayoutManager(manager);
        // The adapter is built over the same list instance that onPause later walks to save the
        // order.
        adapter = new MyRemoteAdapter(remoteList);
        mRvList.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.onItemLongClickListener = new ItemLongClickListener(this);
        adapter.onItemClickListener = new ItemClickListener(this);
        // The helper is always created, even when not attached, so onEvent can attach it later
        // once a second remote exists.
        helper = new ItemTouchHelper(new ItemTouchCallback(this));
        // Reordering only makes sense with more than one remote
        if (remoteList.size() > 1) helper.attachToRecyclerView(mRvList);
    }

    @OnClick({R.id.wifi_remote, R.id.ir_remote, R.id.iv_back})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.wifi_remote:
                // Value 2 marks the Wi-Fi flow and 1 the IR flow, passed to the brand list
                // under the "remote_type" key.
                bundle.putInt("remote_type", 2);
                openActivity(ChooseBrand.class, bundle, false);
                break;
            case R.id.ir_remote:
                bundle.putInt("remote_type", 1);
                openActivity(ChooseBrand.class, bundle, false);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPause() {
        // Persist the list order after it was changed by dragging
        if (remoteList.size() > 0 && dragCount > 0) {
            for (int i = 0; i < remoteList.size(); i++) {
                remoteList.get(i).setSort(i + 1);
                remoteList.get(i).save();
            }
        }
        // The sort values are saved before the base class pause runs.
        super.onPause();
    }

    @SuppressLint("HandlerLeak")
    public class RatingHandler extends Handler {
        /**
         * The activity is reached through a weak reference, so get() can return null once the
         * activity has been collected.
         */
        public WeakReference<MyRemoteActivity> activityRef;

        public RatingHandler(MyRemoteActivity activity, ActivityCallback callback) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyRemoteActivity activity = activityRef.get();
            // Only messages whose what is 1 are handled; any other value returns after the base
            // handling.
            if (msg.what == 1) {
                double rating = 0.0;
                if (rating >= 1.0 && rating <= 3.0) {
                    throw null;
                }
                ToastUtils.show(getString(R.string.thanks_for_your_rating_google));
                throw null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen with finish() instead of the default back handling.
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        finish();
    }

    {
        new RatingHandler(this, null);
    }

    @Override
    public void onDestroy() {
        // Both checks are needed because the bound view may have been cleared or the native ad may
        // not have loaded; the ad is destroyed before the base class tears down.
        if (mAdView != null && mAdView.nativeAd != null) {
            mAdView.nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * confirmButton and clearButton must be assigned before this watcher is attached to an input,
     * because both callbacks dereference them.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A non-empty text gives the confirm button its active ripple background and an empty
            // one its disabled shape, with the drawable loaded from the application's resources.
            confirmButton.setBackground(ResourcesCompat.getDrawable(MyApp.instance.getResources(),
                    s.length() > 0 ? R.drawable.ripple_my_remote_del_bg : R.drawable.shape_remote_rename_unable, null));
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while the text is non-empty.
            clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        }
    };
    public List<String> names = new ArrayList<>();
}
