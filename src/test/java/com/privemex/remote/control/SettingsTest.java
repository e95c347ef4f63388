/*
 * Robolectric tests of the Settings screen. Each test saves a chosen remote, builds the screen,
 * taps preferences by list position and idles the main looper, then checks the model summary, the
 * vibration switch, the return to setup, the feedback email and the policy screen.
 */
package com.privemex.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.privemex.remote.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, its preferences in the order of xml/settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Row positions of the preferences; if xml/settings is reordered, tap() hits the wrong row.
     */
    private static final int VIBRATION = 0, TV_MODEL = 1, INFO = 2, PRIVACY = 3;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Settings> controller;
    private Settings settings;

    @Before
    public void open() {
        PrefsHelper.putString(app, "tv_brand", "Samsung");
        PrefsHelper.putString(app, "remote_control", "BN59-00685A.lircd.conf");
        // The controller is kept so a test can pause and resume this same screen.
        controller = Robolectric.buildActivity(Settings.class).setup();
        settings = controller.get();
    }

    private void tap(int preference) {
        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, preference, 0);
        // Lets what the click posted, such as a dialog or a started screen, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void summaryNamesTheChosenRemote() {
        // The summary is brand, a dash, and the model file without .lircd.conf:
        // BN59-00685A.lircd.conf gives BN59-00685A.
        assertEquals("Samsung - BN59-00685A", settings.findPreference("key_tvmodel").getSummary().toString());
        PrefsHelper.putString(app, "remote_control", "AA59-00600A.lircd.conf");
        // Pause then resume must rebuild the summary from the changed preference, without a new
        // screen.
        controller.pause().resume();
        assertEquals("Samsung - AA59-00600A", settings.findPreference("key_tvmodel").getSummary().toString());
    }

    @Test
    public void vibrationCheckboxTurnsKeyVibrationOffAndOn() {
        tap(VIBRATION);
        // Opposite defaults in the two reads prove a stored value is read, not a default; the
        // first tap turns vibration off, so it starts on.
        assertFalse(PrefsHelper.getBoolean(app, "key_vibration", true));
        tap(VIBRATION);
        assertTrue(PrefsHelper.getBoolean(app, "key_vibration", false));
    }

    @Test
    public void tvModelRestartsSetupForANewChoice() {
        tap(TV_MODEL);
        Intent begin = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseBegin.class.getName(), begin.getComponent().getClassName());
        // resetflag makes ChooseBegin keep setup open instead of skipping to the keypad.
        assertTrue(begin.getBooleanExtra("resetflag", false));
    }

    @Test
    public void infoSendsFeedbackByEmail() {
        tap(INFO);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remote Control for TV", shadowOf(info).getTitle().toString());
        // The positive button starts the feedback email.
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is read back from the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(PrefsHelper.feedbackSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensThePolicyText() {
        tap(PRIVACY);
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // Builds the policy screen from the intent Settings started.
        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        List<String> texts = new ArrayList<>();
        // Gathers the texts shown on the policy screen into texts.
        StartAppTest.collectTexts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(screen.getString(R.string.privacy_policy_text)));
    }
}
