/*
 * Drives the My remotes screen under Robolectric: each test saves RemoteDataBean rows, opens the
 * activity through open(), and drains the main looper before reading views. shownNames reads row
 * names off the recycler's view holders, so rows must be laid out first, while assertOnScreen
 * checks geometry against the decor view. Tests then act through clicks, ItemTouchCallback moves
 * and EventBus posts, and check the list, the empty state, started intents, preferences and, by
 * opening a fresh screen, what was persisted.
 */
package com.privemex.remote.control.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privemex.remote.PrefsHelper;
import com.privemex.remote.control.ChooseBrand;
import com.privemex.remote.control.MainActivity;
import com.privemex.remote.control.R;
import com.privemex.remote.control.bean.RemoteDataBean;
import com.privemex.remote.control.ui.view.CloseEvent;
import com.privemex.remote.control.ui.view.ItemTouchCallback;
import com.privemex.remote.control.ui.view.RemoteListChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The My remotes screen, with rows saved through the app's own RemoteDataBean. */
@RunWith(RobolectricTestRunner.class)
public class MyRemoteActivityTest {
    /**
     * Used only to read the preferences the keypad tap writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open(), so closeScreens can tear each one down after the test.
     */
    private final List<ActivityController<MyRemoteActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<MyRemoteActivity> controller : opened) controller.pause().stop().destroy();
    }

    /**
     * The first save inserts and keeps the row id, so a later delete or save on the returned
     * object hits the same row.
     */
    private static RemoteDataBean save(String name, String brand, String model) {
        RemoteDataBean remote = new RemoteDataBean();
        remote.setName(name);
        remote.setBrand(brand);
        remote.setModel(model);
        remote.save();
        return remote;
    }

    private MyRemoteActivity open() {
        // The idle after setup runs whatever the screen posted to the main looper while starting,
        // before any view is read.
        ActivityController<MyRemoteActivity> controller = Robolectric.buildActivity(MyRemoteActivity.class).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Remotes A (Samsung) and B (LG), laid out. */
    private MyRemoteActivity openWithTwoRemotes() {
        save("A", "Samsung", "BN59-00685A.lircd.conf");
        save("B", "LG", "AKB72915207.lircd.conf");
        MyRemoteActivity screen = open();
        // Called for its idle and to be sure both rows have view holders; it throws if one is
        // missing.
        shownNames(screen);
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shownNames(MyRemoteActivity screen) {
        idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.mRvList;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // this needs every row on screen, which the few rows saved here allow.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View card(MyRemoteActivity screen, int position) {
        return screen.mRvList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each view, and both add buttons, have a height and lie inside the window as the activity laid them out. */
    private static void assertOnScreen(MyRemoteActivity screen, View... views) {
        int windowHeight = screen.getWindow().getDecorView().getHeight();
        List<View> seen = new ArrayList<>(List.of(views));
        seen.add(screen.findViewById(R.id.wifi_remote));
        seen.add(screen.findViewById(R.id.ir_remote));
        // at receives x then y in window pixels; only y is checked, so for example a
        // 200-pixel-high view at y 1700 passes in a 1920-pixel window and fails at y 1800.
        int[] at = new int[2];
        for (View view : seen) {
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= windowHeight);
        }
    }

    @Test
    public void showsTheEmptyStateWithoutRemotes() {
        MyRemoteActivity screen = open();
        assertEquals(View.VISIBLE, screen.mClEmpty.getVisibility());
        assertEquals(View.GONE, screen.mRvList.getVisibility());
        // The empty state's first child must be placed on screen just like the add buttons.
        assertOnScreen(screen, screen.mClEmpty.getChildAt(0));
    }

    @Test
    public void showsTheSavedRemotesInATwoColumnGrid() {
        save("Living room", "Samsung", "BN59-00685A.lircd.conf");
        save("Bedroom", "LG", "AKB72915207.lircd.conf");
        MyRemoteActivity screen = open();
        assertEquals(View.GONE, screen.mClEmpty.getVisibility());
        assertEquals(View.VISIBLE, screen.mRvList.getVisibility());
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) screen.mRvList.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Living room", "Bedroom"), shownNames(screen));
        assertOnScreen(screen, card(screen, 0), card(screen, 1));
        // Equal tops show cards 0 and 1 share one row of the two-column grid.
        assertEquals(card(screen, 0).getTop(), card(screen, 1).getTop());
    }

    @Test
    public void dragOrderIsSavedOnPauseAndReadBack() {
        save("A", "Samsung", "BN59-00685A.lircd.conf");
        save("B", "LG", "AKB72915207.lircd.conf");
        save("C", "Samsung", "AA59-00600A.lircd.conf");
        MyRemoteActivity screen = open();
        // The decoration count follows the row count: one with two or more remotes, none with zero
        // or one, as the later tests also check.
        assertEquals(1, screen.mRvList.getItemDecorationCount());
        shownNames(screen);
        RecyclerView list = screen.mRvList;
        // Holders are looked up again before each move: A B C becomes A C B after moving 2 to 1,
        // then C A B after moving the holder now at 1 to 0.
        new ItemTouchCallback(screen).onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        new ItemTouchCallback(screen).onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        assertEquals(List.of("C", "A", "B"), shownNames(screen));
        // Removed from opened before destroying so closeScreens does not destroy it a second time;
        // the pause here must write the order that the fresh screen then reads.
        opened.remove(0).pause().stop().destroy();
        assertEquals(List.of("C", "A", "B"), shownNames(open()));
    }

    @Test
    public void aSingleRemoteCannotBeDragged() {
        save("A", "Samsung", "BN59-00685A.lircd.conf");
        assertEquals(0, open().mRvList.getItemDecorationCount());
    }

    @Test
    public void buttonsOpenTheBrandListOrClose() {
        MyRemoteActivity screen = open();
        screen.findViewById(R.id.wifi_remote).performClick();
        idle();
        // getNextStartedActivity takes the intent off the queue, so the next call sees only the IR
        // button's intent.
        Intent wifi = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseBrand.class.getName(), wifi.getComponent().getClassName());
        // The Wi-Fi button sends remote_type 2 and the IR button 1; the default 0 makes a missing
        // extra fail.
        assertEquals(2, wifi.getIntExtra("remote_type", 0));
        screen.findViewById(R.id.ir_remote).performClick();
        idle();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("remote_type", 0));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eventsReloadTheListAndClose() {
        save("A", "Samsung", "BN59-00685A.lircd.conf");
        MyRemoteActivity screen = open();
        save("B", "LG", "AKB72915207.lircd.conf");
        // The screen must already be listening on the default bus; shownNames idles the looper in
        // case the reload is posted.
        EventBus.getDefault().post(new RemoteListChangedEvent());
        assertEquals(List.of("A", "B"), shownNames(screen));
        EventBus.getDefault().post(new CloseEvent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addingAndDeletingRemotesSwitchesBetweenEmptyStateAndGrid() {
        MyRemoteActivity screen = open();
        // Saved after the screen opened, so only the event can bring this row into the list.
        RemoteDataBean a = save("A", "Samsung", "BN59-00685A.lircd.conf");
        EventBus.getDefault().post(new RemoteListChangedEvent());
        assertEquals(View.GONE, screen.mClEmpty.getVisibility());
        assertEquals(View.VISIBLE, screen.mRvList.getVisibility());
        assertEquals(List.of("A"), shownNames(screen));
        assertEquals(0, screen.mRvList.getItemDecorationCount());
        RemoteDataBean b = save("B", "LG", "AKB72915207.lircd.conf");
        EventBus.getDefault().post(new RemoteListChangedEvent());
        assertEquals(1, screen.mRvList.getItemDecorationCount());
        // delete clears each object's id, leaving no rows, and the next event must switch back to
        // the empty state.
        a.delete();
        b.delete();
        EventBus.getDefault().post(new RemoteListChangedEvent());
        assertEquals(View.VISIBLE, screen.mClEmpty.getVisibility());
        assertEquals(View.GONE, screen.mRvList.getVisibility());
        assertEquals(0, screen.mRvList.getItemDecorationCount());
    }

    @Test
    public void tapOpensTheRemoteOnTheKeypad() {
        MyRemoteActivity screen = openWithTwoRemotes();
        card(screen, 1).performClick();
        Intent keypad = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), keypad.getComponent().getClassName());
        assertTrue(keypad.getBooleanExtra("from_setup", false));
        // The tapped card's brand and model file name are written to preferences under tv_brand
        // and remote_control.
        assertEquals("LG", PrefsHelper.getString(app, "tv_brand", ""));
        assertEquals("AKB72915207.lircd.conf", PrefsHelper.getString(app, "remote_control", ""));
    }

    @Test
    public void renameFromTheMenuSavesTheNewName() {
        MyRemoteActivity screen = openWithTwoRemotes();
        card(screen, 1).performLongClick();
        // A long press records the row in selectedPosition and opens menuDialog for it.
        assertEquals(1, screen.selectedPosition);
        screen.menuDialog.findViewById(R.id.tv_rename).performClick();
        // Rename fills the input with the current name B; the clear button shows only while the
        // input has text.
        assertEquals("B", screen.searchInput.getText().toString());
        assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
        screen.clearButton.performClick();
        assertEquals(View.GONE, screen.clearButton.getVisibility());
        screen.confirmButton.performClick();
        // Confirming an empty name leaves a dialog showing instead of saving.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.searchInput.setText("Kitchen");
        screen.confirmButton.performClick();
        assertFalse(screen.dialog.isShowing());
        assertEquals(List.of("A", "Kitchen"), shownNames(screen));
        // The fresh screen reads the names from the database, proving the rename was saved, not
        // just shown.
        assertEquals(List.of("A", "Kitchen"), shownNames(open()));
    }

    @Test
    public void moreIconMenuDeletesTheRemote() {
        MyRemoteActivity screen = openWithTwoRemotes();
        // The more icon opens the same menu as a long press, here for row 0.
        card(screen, 0).findViewById(R.id.iv_more).performClick();
        screen.menuDialog.findViewById(R.id.tv_delete).performClick();
        assertEquals(List.of("B"), shownNames(screen));
        // A reopened screen shows only B, so the delete reached the database.
        assertEquals(List.of("B"), shownNames(open()));
    }
}
