/*
 * Gives subclasses a fixed start-up order: the layout from getLayoutId, ButterKnife binding,
 * loadData, initView, then EventBus registration, which onDestroy undoes. Any posted CloseEvent
 * finishes each screen still registered.
 */
package com.privemex.remote.control.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.privemex.remote.control.ui.view.CloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens that bind their views with ButterKnife and take events from EventBus.
 */
public abstract class BaseActivity extends Activity {

    public abstract int getLayoutId();

    public abstract void loadData();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView, since binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        loadData();
        initView();
        // Registered last, so no event reaches a subclass before initView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void openActivity(Class<?> activityClass, Bundle extras, boolean finishThis) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
        // Finishing after startActivity drops this screen from the back stack.
        if (finishThis) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        finish();
    }
}
