/*
 * Stores the tapped remote's brand and model under tv_brand and remote_control, the keys setup
 * also writes, then starts the first of targetActivities with from_setup set.
 */
package com.privemex.remote.control.ui.view;

import android.os.Bundle;

import com.privemex.remote.PrefsHelper;
import com.privemex.remote.control.bean.RemoteDataBean;
import com.privemex.remote.control.ui.activity.MyRemoteActivity;

/**
 * Opens the tapped remote on the IR keypad, which reads the remote from the saved choice.
 */
public class ItemClickListener {
    private final MyRemoteActivity activity;

    public ItemClickListener(MyRemoteActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        RemoteDataBean remote = activity.remoteList.get(position);
        PrefsHelper.putString(activity, "tv_brand", remote.getBrand());
        PrefsHelper.putString(activity, "remote_control", remote.getModel());
        Bundle extras = new Bundle();
        // from_setup is the same extra ChooseComplete sends when it opens the keypad.
        extras.putBoolean("from_setup", true);
        // false keeps this list screen open under the new one.
        activity.openActivity(MyRemoteActivity.targetActivities.get(0), extras, false);
    }
}
