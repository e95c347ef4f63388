/*
 * Resolves the launcher activity through the package manager instead of naming it, lets
 * Robolectric bring it up, then walks the window's view tree depth first to gather every visible,
 * non-empty text, which it prints and checks.
 */
package com.privemex.remote.control;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's Application, then the activity that answers the
 * MAIN / LAUNCHER intent; prints the texts its first screen shows. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void startsLauncherScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity in the package answers the intent, and the
        // next line then fails on activityInfo.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setup() runs create, start, post-create, resume and visible, so the first screen is laid
        // out before its texts are read.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + " and " + screen.getClass().getSimpleName() + "; the screen shows:");
        for (String text : texts) System.out.println("  " + text);
        assertTrue(texts.contains("Select your TV"));
        // isLoaded is true only after loadAd ran with an ad unit id set and no show() since, so
        // start-up must have loaded the ad without showing it.
        assertTrue(AppRemote.interstitialAd.isLoaded());
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
