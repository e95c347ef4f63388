/*
 * Robolectric tests that walk setup: ChooseBegin decides whether setup is needed, ChooseBrand and
 * ChooseModel list choices under a header that collapses on scroll, and ChooseComplete lists the
 * chosen remote's codes and opens the keypad. Tests open each screen directly, tap list rows, and
 * check the next started intent, the saved preferences and the LitePal rows.
 */
package com.privemex.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.privemex.remote.PrefsHelper;
import com.privemex.remote.control.bean.RemoteDataBean;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Setup: ChooseBegin, ChooseBrand, ChooseModel and ChooseComplete. */
@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noReset() {
        // resetRequested is static, so a reset in one test would otherwise carry into the next.
        ChooseBegin.resetRequested = false;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work posted during start-up before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // null when nothing was started, which the tests use to show a flow stopped.
        return started == null ? null : started.getComponent().getClassName();
    }

    private static void tapItem(Activity activity, int item) {
        // tapItem(activity, 0) therefore taps the first brand or model.
        ListView list = activity.findViewById(R.id.list);
        // Position 0 is the flexible-space header.
        list.performItemClick(null, item + 1, 0);
    }

    @Test
    public void beginSkipsSetupOnlyWithBothChoicesSaved() {
        // Only the brand is saved, so begin must stay open and offer setup.
        PrefsHelper.putString(app, "tv_brand", "LG");
        ChooseBegin begin = open(ChooseBegin.class, null);
        assertFalse(begin.isFinishing());
        // The select button opens brand choice and closes begin.
        begin.findViewById(R.id.selecttv_bg).performClick();
        assertEquals(ChooseBrand.class.getName(), next(begin));
        assertTrue(begin.isFinishing());

        // With the model saved too, begin skips straight to the keypad.
        PrefsHelper.putString(app, "remote_control", "AKB72915207.lircd.conf");
        begin = open(ChooseBegin.class, null);
        assertEquals(MainActivity.class.getName(), next(begin));
        assertTrue(begin.isFinishing());

        // resetflag keeps setup open with both choices saved and sets the static resetRequested.
        begin = open(ChooseBegin.class, new Intent(app, ChooseBegin.class).putExtra("resetflag", true));
        assertNull(next(begin));
        assertTrue(ChooseBegin.resetRequested);
    }

    @Test
    public void brandListOpensTheModelsOfTheTappedBrand() {
        ChooseBrand brands = open(ChooseBrand.class, null);
        ListView list = brands.findViewById(R.id.list);
        // The count includes the header row: the header plus two brands.
        assertEquals(3, list.getAdapter().getCount());
        // Adapter positions include the header, so getItem(1) is the first brand and
        // tapItem(brands, 1) taps the second.
        assertEquals("LG", ((Map<?, ?>) list.getAdapter().getItem(1)).get("brand"));
        tapItem(brands, 1);
        Intent models = shadowOf(brands).getNextStartedActivity();
        assertEquals(ChooseModel.class.getName(), models.getComponent().getClassName());
        // The brand reaches ChooseModel as the tv_brand extra.
        assertEquals("Samsung", models.getStringExtra("tv_brand"));
    }

    @Test
    public void headerCollapsesWithTheListScroll() {
        ChooseBrand brands = open(ChooseBrand.class, null);
        TextView title = brands.findViewById(R.id.title);
        assertEquals("Choose your TV brand", title.getText().toString());
        // Expanded, the title is scaled to 1.3; the screen is its own scroll listener, so calling
        // onScrollChanged directly acts like a list scroll.
        assertEquals(1.3f, title.getScaleX(), 0.001f);
        // flexible space 240 px less the 56 px bar: fully collapsed at 184
        ((ObservableScrollViewCallbacks) brands).onScrollChanged(184, false, true);
        // At 184 the header is fully collapsed: title scale back to 1, overlay opaque and moved up
        // the whole 184, list background 56 px down, the bar's height.
        assertEquals(1f, title.getScaleX(), 0.001f);
        assertEquals(1f, brands.findViewById(R.id.overlay).getAlpha(), 0.001f);
        assertEquals(-184f, brands.findViewById(R.id.overlay).getTranslationY(), 0.001f);
        assertEquals(56f, brands.findViewById(R.id.list_background).getTranslationY(), 0.001f);
        ((ObservableScrollViewCallbacks) brands).onScrollChanged(92, false, true);
        // Halfway, at 92 of 184, overlay alpha is 92 / 184 = 0.5.
        assertEquals(0.5f, brands.findViewById(R.id.overlay).getAlpha(), 0.001f);
        // The image moves up by half the scroll, -92 / 2 = -46, slower than the overlay.
        assertEquals(-46f, brands.findViewById(R.id.image).getTranslationY(), 0.001f);
    }

    @Test
    public void ratePromptWhenDueAndNotTurnedOff() {
        // Three openings reach RATE_PROMPT_OPENS of 3, so the prompt is due.
        for (int i = 0; i < 3; i++) PrefsHelper.init(app);
        ChooseBrand brands = open(ChooseBrand.class, null);
        tapItem(brands, 0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The prompt holds back the move to the models.
        assertNull(next(brands));
        // Yes opens this package's store page and turns the prompt off.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(brands).getNextStartedActivity();
        assertEquals("market://details?id=com.privemex.remote.control", store.getDataString());
        assertTrue(PrefsHelper.isRatePromptDisabled(app));

        // Turned off: a tap goes straight on.
        ShadowAlertDialog.reset();
        // After the reset, a null latest dialog below shows no prompt was built.
        brands = open(ChooseBrand.class, null);
        tapItem(brands, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ChooseModel.class.getName(), next(brands));
    }

    @Test
    public void ratePromptNoGoesOnToTheModels() {
        for (int i = 0; i < 3; i++) PrefsHelper.init(app);
        ChooseBrand brands = open(ChooseBrand.class, null);
        tapItem(brands, 0);
        // No also turns the prompt off, and the tap still goes on to the models.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseModel.class.getName(), next(brands));
        assertTrue(PrefsHelper.isRatePromptDisabled(app));
    }

    @Test
    public void modelChoiceIsSavedAndSetupCompletes() {
        // The brand comes in as the tv_brand extra, as ChooseBrand sends it.
        ChooseModel models = open(ChooseModel.class, new Intent(app, ChooseModel.class).putExtra("tv_brand", "Samsung"));
        ListView list = models.findViewById(R.id.list);
        // Index 1 is the first model, after the header.
        assertEquals("AA59-00600A.lircd.conf", ((Map<?, ?>) list.getAdapter().getItem(1)).get("model"));
        // Choosing it saves brand and model under the keys the keypad tests set, and stores one
        // RemoteDataBean.
        tapItem(models, 0);
        assertEquals(ChooseComplete.class.getName(), next(models));
        assertEquals("Samsung", PrefsHelper.getString(app, "tv_brand", ""));
        assertEquals("AA59-00600A.lircd.conf", PrefsHelper.getString(app, "remote_control", ""));
        List<RemoteDataBean> saved = LitePal.findAll(RemoteDataBean.class);
        assertEquals(1, saved.size());
        // The saved name takes the same brand, dash, model form as the settings summary, with
        // .lircd.conf dropped.
        assertEquals("Samsung - AA59-00600A", saved.get(0).getName());
    }

    @Test
    public void completeListsTheKnownKeysInOrderThenOpensTheRemote() throws Exception {
        PrefsHelper.putString(app, "tv_brand", "Samsung");
        PrefsHelper.putString(app, "remote_control", "AA59-00600A.lircd.conf");
        ChooseComplete complete = open(ChooseComplete.class, null);
        TextView log = complete.findViewById(R.id.textViewLog);
        // Waits for the closing line before comparing the whole log.
        Waits.until(() -> log.getText().toString().contains("completed"));
        assertEquals("Getting all the IR codes... \nKEY_POWER: 0xE0E040BF\nKEY_VOLUMEUP: 0xE0E0E01F\n"
                + "KEY_VOLUMEDOWN: 0xE0E0D02F\nKEY_CHANNELUP: 0xE0E048B7\nKEY_CHANNELDOWN: 0xE0E008F7\n"
                + "Get IR code completed!\n", log.getText().toString());

        complete.findViewById(R.id.start).performClick();
        Intent main = shadowOf(complete).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // from_setup is the same extra ItemClickListener sends when opening a saved remote.
        assertTrue(main.getBooleanExtra("from_setup", false));
        // Finishing this screen keeps setup out of the back stack behind the keypad.
        assertTrue(complete.isFinishing());
    }

    @Test
    public void completeOpensTheRemoteBeforeTheInterstitialLoads() {
        PrefsHelper.putString(app, "tv_brand", "Samsung");
        PrefsHelper.putString(app, "remote_control", "AA59-00600A.lircd.conf");
        ChooseComplete complete = open(ChooseComplete.class, null);
        // A null interstitial acts as if it had not loaded; start must still open the keypad.
        complete.interstitialAd = null;
        complete.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), next(complete));
    }

    @Test
    public void completeAfterResetOnlyFinishes() {
        PrefsHelper.putString(app, "tv_brand", "Samsung");
        PrefsHelper.putString(app, "remote_control", "AA59-00600A.lircd.conf");
        // Ads are off, so no interstitial is involved in the tap.
        PrefsHelper.putBoolean(app, "can_show_ads", false);
        // Opening begin with resetflag sets the static resetRequested read by the complete screen.
        open(ChooseBegin.class, new Intent(app, ChooseBegin.class).putExtra("resetflag", true));
        ChooseComplete complete = open(ChooseComplete.class, null);
        // After a reset the tap only closes this screen, starting nothing.
        complete.findViewById(R.id.scrollview).performClick();
        assertNull(next(complete));
        assertTrue(complete.isFinishing());
    }
}
