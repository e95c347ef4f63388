package com.privemex.remote.control.common;

import com.privemex.remote.control.AppRemote;

import org.litepal.LitePal;

/**
 * The app's Application: the ads of AppRemote, plus the database of the saved remotes.
 */
public class MyApp extends AppRemote {
    public static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once the Application is created. ToastUtils needs it before any toast.
        instance = this;
        LitePal.initialize(this);
    }
}
