/*
 * Robolectric tests of the IR keypad. Before each test the cached codes are cleared and a known
 * remote is saved as the choice; tests then open MainActivity with or without from_setup and check
 * what reached the shadow ConsumerIrManager, along with vibration, the center pad images, the
 * splash, and the interstitials shown around settings and back.
 */
package com.privemex.remote.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.privemex.remote.PrefsHelper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

/** The IR keypad (MainActivity) and its center pad. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chooseSamsung() {
        // The code cache is static, so without this a test would keep codes set by an earlier one,
        // such as the JSONObject in sendKeyParsesCodesAndSkipsMissingKeys.
        MainActivity.remoteCodes = null;
        PrefsHelper.putString(app, "tv_brand", "Samsung");
        PrefsHelper.putString(app, "remote_control", "BN59-00685A.lircd.conf");
    }

    private MainActivity open(boolean fromSetup) {
        Intent intent = new Intent(app, MainActivity.class);
        if (fromSetup) intent.putExtra("from_setup", true);
        // setup() creates, starts, resumes and shows the activity, so its views are laid out and
        // have sizes.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static ShadowConsumerIrManager ir() {
        // Reads the shadow of the IR manager kept in MainActivity's static field.
        return ShadowConsumerIrManager.shadowOf(MainActivity.irManager);
    }

    /** The pattern sendKey builds from the kept seven hex digits. */
    private static int[] pattern(int code) {
        // For 0x1F4 (500) this is {45, 11500, 500, 500}; integer division drops the remainder of
        // 500 / 11.
        return new int[] {code / 11, code * 23, code, code};
    }

    @Test
    public void keypadTransmitsTheKeyCodeAndVibrates() {
        MainActivity remote = open(true);
        remote.findViewById(R.id.code_btn1).performClick();
        assertEquals(38400, ir().getTransmittedFrequency());
        assertArrayEquals(pattern(0x0E020DF), ir().getTransmittedPattern());
        ShadowVibrator vibrator = shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(200, vibrator.getMilliseconds());

        // Moves the main looper one second on so the first 200 ms vibration has ended before the
        // next press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With key_vibration off a key still transmits but must not vibrate.
        PrefsHelper.putBoolean(app, "key_vibration", false);
        remote.findViewById(R.id.power).performClick();
        assertArrayEquals(pattern(0x0E040BF), ir().getTransmittedPattern());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void sendKeyParsesCodesAndSkipsMissingKeys() throws Exception {
        open(true);
        // Replaces the loaded codes: one value with a 0x prefix, one without.
        MainActivity.remoteCodes = new JSONObject("{\"KEY_A\":\"0x1F4\",\"KEY_B\":\"123456789\"}");
        MainActivity.sendKey("KEY_A");
        assertArrayEquals(pattern(0x1F4), ir().getTransmittedPattern());
        MainActivity.sendKey("KEY_B");
        // 123456789 is read as hex, and only its last seven digits, 0x3456789, are expected in the
        // pattern.
        assertArrayEquals(pattern(0x3456789), ir().getTransmittedPattern());
        int[] last = ir().getTransmittedPattern();
        MainActivity.sendKey("KEY_MISSING");
        // A key not in remoteCodes sends nothing, so the shadow still holds the very same array.
        assertSame(last, ir().getTransmittedPattern());
    }

    @Test
    public void centerPadSendsTheKeyOfEachZoneAndShowsItsImage() {
        MainActivity remote = open(true);
        CenterPadView pad = (CenterPadView) remote.findViewById(R.id.center_pad).getParent();
        ImageView image = remote.findViewById(R.id.center_pad);
        // The zone coordinates below assume this 200 px width.
        assertEquals(200, image.getWidth());
        // x, y on the 200 px pad; the code of that key; the pad image slot
        int[][] zones = {
            {100, 100, 0x0E016E9, 1}, {100, 60, 0x0E006F9, 6}, {100, 140, 0x0E08679, 7},
            {60, 100, 0x0E0A659, 8}, {140, 100, 0x0E046B9, 9}, {10, 10, 0x0E0E01F, 4},
            {10, 190, 0x0E0D02F, 5}, {190, 10, 0x0E048B7, 2}, {190, 190, 0x0E008F7, 3},
        };
        // Each zone must send its code on ACTION_DOWN alone, with no click, and show slot zone[3];
        // ACTION_UP restores slot 0. The center 100,100 shows slot 1, points 40 px off center pick
        // slots 6 to 9, and the corners pick slots 2 to 5.
        for (int[] zone : zones) {
            touch(image, MotionEvent.ACTION_DOWN, zone[0], zone[1]);
            assertArrayEquals(pattern(zone[2]), ir().getTransmittedPattern());
            assertSame(pad.padDrawables[zone[3]], image.getDrawable());
            touch(image, MotionEvent.ACTION_UP, zone[0], zone[1]);
            assertSame(pad.padDrawables[0], image.getDrawable());
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event has the same down and event time and meta state 0; dispatching it runs the
        // view's touch handling as a finger would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void splashShowsTheAppInterstitialThenHides() throws Exception {
        // Without from_setup the keypad opens behind its splash.
        MainActivity remote = open(false);
        View splash = remote.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The app interstitial must already be loaded once setup() returns.
        assertTrue(AppRemote.interstitialAd.isLoaded());
        remote.onBackPressed();
        assertFalse(remote.isFinishing());
        // Waits.until polls for the splash to hide; the interstitial then no longer counts as
        // loaded, as it has been shown.
        Waits.until(() -> splash.getVisibility() == View.GONE);
        assertFalse(AppRemote.interstitialAd.isLoaded());
    }

    @Test
    public void settingsOpensThroughItsInterstitial() {
        MainActivity remote = open(true);
        remote.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
        assertFalse(remote.settingsAd.isLoaded());
        // A second tap, with the ad used up, must still open Settings.
        remote.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAndBackWorkBeforeTheirInterstitialsLoad() {
        MainActivity remote = open(true);
        // Null ads act as if neither interstitial had loaded, and both actions must go on without
        // one.
        remote.settingsAd = null;
        remote.backAd = null;
        remote.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(remote).getNextStartedActivity().getComponent().getClassName());
        // Without backAd, back finishes at once, with no exit question.
        remote.onBackPressed();
        assertTrue(remote.isFinishing());
    }

    @Test
    public void backShowsItsInterstitialThenAsksToExit() {
        MainActivity remote = open(true);
        remote.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want to exit?", shadowOf(exit).getMessage().toString());
        assertFalse(remote.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remote.isFinishing());

        // With ads turned off, a newly opened keypad finishes on back straight away, with neither
        // ad nor question.
        PrefsHelper.putBoolean(app, "can_show_ads", false);
        MainActivity noAds = open(true);
        noAds.onBackPressed();
        assertTrue(noAds.isFinishing());
    }
}
