/*
 * Reacts to app-wide lifecycle events on behalf of the open-ad manager it wraps. On start it shows
 * a loaded ad or reloads one. On stop it resets the ad state and may reload. On destroy it drops
 * the held ad and callback. All state (adIds, appOpenAd, loadTime, adType, isShowingAd) lives in
 * the shared manager, and adIds must be set before a start that finds a valid ad, or this observer
 * throws.
 */
package com.obdatra.app.lib.ads.openAd;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.privemex.remote.control.ui.view.AdShowCallback;
import com.privemex.remote.control.ui.view.AppOpenAdIds;
import com.privemex.remote.control.ui.view.AppOpenAdManagerImp;

import java.util.Objects;

public class AppOpenAdManagerImp$2 implements LifecycleObserver {
    public final AppOpenAdManagerImp manager;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStartApp() {
        Objects.requireNonNull(this.manager);
        // Nothing happens on start unless the manager already reports a valid ad.
        if (this.manager.hasValidAd()) {
            AppOpenAdManagerImp appOpenAdManagerImp = this.manager;
            Activity activity = appOpenAdManagerImp.currentActivity.get();
            Objects.requireNonNull(this.manager);
            String message = "showOpenAd activity = " + activity.getClass();
            // Missing ids clear isShowingAd first, so a later start is not blocked, then abort
            // with an exception.
            if (appOpenAdManagerImp.adIds == null) {
                appOpenAdManagerImp.isShowingAd = false;
                throw new IllegalArgumentException("AppOpenAdIds can't be null, you must init before show");
            } else if (!appOpenAdManagerImp.isShowingAd) {
                AppOpenAd appOpenAd = appOpenAdManagerImp.appOpenAd;
                // A loaded ad is only shown within 3.9 hours of loading
                boolean adAvailable = appOpenAd != null
                        && (double) (System.currentTimeMillis() - appOpenAdManagerImp.loadTime) <= 3600000L * 3.9;
                // The limit is 3600000 × 3.9 = 14,040,000 ms. An ad loaded 4 hours ago (14,400,000
                // ms) fails the check and takes the reload branch with type 1 and a false flag.
                if (!adAvailable) {
                    appOpenAdManagerImp.isShowingAd = false;
                    AppOpenAdIds appOpenAdIds = appOpenAdManagerImp.adIds;
                    if (appOpenAdIds != null) {
                        // Ids are marked with status -1 before each reload this class starts.
                        appOpenAdIds.setStatus(-1);
                    }
                    appOpenAdManagerImp.loadAd(activity.getApplicationContext(), appOpenAdManagerImp.adIds, 1, false, null);
                } else if (appOpenAdManagerImp.adType != appOpenAdManagerImp.defaultAdType) {
                    // A loaded ad whose type differs from the default is not shown; a reload is
                    // started with the current type instead.
                    appOpenAdManagerImp.isShowingAd = false;
                    AppOpenAdIds appOpenAdIds = appOpenAdManagerImp.adIds;
                    if (appOpenAdIds != null) {
                        appOpenAdIds.setStatus(-1);
                    }
                    appOpenAdManagerImp.loadAd(activity.getApplicationContext(), appOpenAdManagerImp.adIds, appOpenAdManagerImp.adType, true, null);
                } else {
                    // Only a fresh ad of the default type reaches show, with a callback holding
                    // both manager and activity.
                    appOpenAdManagerImp.appOpenAd.show(activity, new AdShowCallback(appOpenAdManagerImp, activity));
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopApp() {
        Objects.requireNonNull(this.manager);
        // The state is reset to 0 on every stop, before deciding whether to reload.
        AppOpenAdManagerImp.setAdState(this.manager, 0);
        try {
            Objects.requireNonNull(this.manager);
            AppOpenAdManagerImp appOpenAdManagerImp = this.manager;
            // Returning early requires both conditions: default type or no valid ad, and ids that
            // are null or not in status 2.
            if (appOpenAdManagerImp.adType == appOpenAdManagerImp.defaultAdType || !appOpenAdManagerImp.hasValidAd()) {
                AppOpenAdIds currentIds = this.manager.adIds;
                // Ids in status 2 are reloaded regardless
                if (currentIds == null || currentIds.status != 2) {
                    return;
                }
            }
            AppOpenAdIds appOpenAdIds = this.manager.adIds;
            if (appOpenAdIds != null) {
                appOpenAdIds.setStatus(-1);
            }
            this.manager.loadAd(this.manager.currentActivity.get().getApplicationContext(), this.manager.adIds, this.manager.adType, true, null);
        } catch (Exception e) {
            // Any failure in the reload, including an empty activity reference, is caught and only
            // printed, so stop never throws.
            e.printStackTrace();
            StringBuilder log = new StringBuilder("onStopApp: mAppOpenAdIds =  ");
            log.append(this.manager.adIds);
            log.toString();
            Objects.requireNonNull(this.manager);
            e.getMessage();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyApp() {
        Objects.requireNonNull(this.manager);
        AppOpenAdManagerImp appOpenAdManagerImp = this.manager;
        // Dropping the ad and callback on destroy means a later start finds no valid ad.
        if (appOpenAdManagerImp.appOpenAd != null) {
            appOpenAdManagerImp.appOpenAd = null;
        }
        if (appOpenAdManagerImp.callback != null) {
            appOpenAdManagerImp.callback = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseApp() {
        // Pause, resume and create only check that the manager is non-null.
        Objects.requireNonNull(this.manager);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeApp() {
        Objects.requireNonNull(this.manager);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreateApp() {
        Objects.requireNonNull(this.manager);
    }

    /**
     * Every handler reads and writes this one manager instance.
     */
    public AppOpenAdManagerImp$2(AppOpenAdManagerImp appOpenAdManagerImp) {
        this.manager = appOpenAdManagerImp;
    }
}
