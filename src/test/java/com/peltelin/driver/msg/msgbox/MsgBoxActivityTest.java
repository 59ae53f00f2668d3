/*
 * Runs MsgBoxActivity against a local BackendServer that is started once for the class. Each test
 * fills the server's HomeMessages state directly with tabs, messages and voice bytes. Before each
 * test the app's network setup is installed and the box emptied. signIn writes the same ticket
 * into the server's driver record and into LoginStore, and signOut clears both after each test.
 * Requests run off the main thread, so settle alternates main-looper idles with short sleeps, and
 * shownList lays the pager out at 1080 by 1920 until rows appear. The tests cover tabs, read dots,
 * voice playback through ShadowMediaPlayer, pull to refresh, the default tab and the empty state.
 */
package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.message.widgets.Speaker;
import com.peltelin.driver.msg.msgbox.view.MsgListTab;
import com.peltelin.driver.msg.msgbox.view.viewpager.MsgPagerAdapter;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.HomeMessages;

/**
 * The message box (MsgBoxActivity) lists the signed-in driver's messages from the backend
 * stand-in, one tab per message box the server names; a tapped message is read; a voice message plays from its speaker; with no
 * messages (or a caller the server does not know) it shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    /**
     * Started once in startBackend and shared by every test in the class.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void clearBox() {
        // Installs the app's network callbacks before each activity is built.
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        HomeMessages box = HomeMessages.of(backend.getState());
        // The voices write later holds the same monitor, so clearing and filling the box are never
        // interleaved with another holder of this lock.
        synchronized (box) {
            box.messages.clear();
            box.tabs.clear();
        }
    }

    /** The driver as a finished sign-in leaves it: the server holds the ticket, the app stores it. */
    private static void signIn() {
        BackendState state = backend.getState();
        synchronized (state) {
            // The id, phone and ticket match the values given to saveLoginInfo below, with 5001 as
            // a string here and as a long there.
            state.driver.driverId = "5001";
            state.driver.name = "Li Wei";
            state.driver.phone = "13800000001";
            state.driver.ticket = "ticket-5001";
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5001", "13800000001", 5001L, 1);
    }

    /** Signs the driver out again on both sides, so the next tests start from no sign-in. */
    @After
    public void signOut() {
        LoginStore.getInstance().clear();
        BackendState state = backend.getState();
        synchronized (state) {
            // Only the ticket is emptied; the other driver fields stay until the next signIn
            // overwrites them.
            state.driver.ticket = "";
        }
    }

    /**
     * Each round runs queued main-thread work, then sleeps 25 ms so network threads can post their
     * results; 40 rounds give about one second.
     */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The list of the page in front, once it shows rows (laid out at a phone's size). */
    private static RecyclerView shownList(MsgBoxActivity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.msg_list_viewpager);
        // Tries up to 100 rounds of measure, layout and one settle. The current page's fragment
        // view can be null until the pager creates it, which counts as no rows yet.
        for (int round = 0; round < 100; round++) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            // getItem gives the fragment at the current index, and its view holds the list.
            View page = ((MsgPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.hh_msg_list);
            if (list != null && list.getChildCount() > 0) {
                return list;
            }
            settle(1);
        }
        // After 100 rounds without a laid-out row the helper fails the test rather than returning
        // null.
        throw new AssertionError("no rows shown");
    }

    /**
     * The index is a child position on screen, not an adapter position.
     */
    private static String rowText(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.text_content)).getText().toString();
    }

    @Test
    public void listsTheMessagesByTabAndPlaysAVoice() throws Exception {
        signIn();
        // Times are in seconds, so m1 is a minute old and m2 thirty seconds old.
        long now = System.currentTimeMillis() / 1000;
        HomeMessages box = HomeMessages.of(backend.getState());
        box.add(0, "Notices", "m1", "Welcome", "Your account is active", null, now - 60);
        // The address is this server's voice endpoint for m2, whose bytes are stored in voices
        // below.
        String voiceUrl = backend.getBaseUrl() + "/msg/dGetMsgVoice?msg_id=m2";
        box.add(1, "Voice", "m2", "Dispatch", "Listen to today's notice", voiceUrl, now - 30);
        byte[] audio = "ID3 today's notice".getBytes("UTF-8");
        synchronized (box) {
            box.voices.put("m2", audio);
        }
        // the voices played: each a one-second audio
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source gets a 1000 ms duration and no preparation delay, so any address
        // handed to a player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records the shadow of each MediaPlayer created, so players.size() counts players made by
        // the speaker.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();
        // Gives the box list and tab requests time to return and the tabs time to be built.
        settle(40);

        MsgListTab tabs = activity.findViewById(R.id.msg_list_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("Notices", tabs.getTabView(0).getText().toString());
        assertEquals("Voice", tabs.getTabView(1).getText().toString());
        // The empty icon is hidden because the box has messages.
        assertEquals(View.GONE, activity.findViewById(R.id.msg_empty_icon).getVisibility());
        View text = shownList(activity).getChildAt(0);
        assertEquals("Welcome", ((TextView) text.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals("Your account is active", rowText(shownList(activity), 0));
        // A visible readStatusIv marks the row as unread.
        assertEquals(View.VISIBLE, text.findViewById(R.id.readStatusIv).getVisibility());
        // a tapped message is read: its dot goes
        text.performClick();
        // A few settle rounds let any request the read mark needs finish before the dot is
        // checked.
        settle(4);
        assertEquals(View.GONE, text.findViewById(R.id.readStatusIv).getVisibility());

        tabs.getTabView(1).performClick();
        // Switching tabs loads the second tab's list from the server.
        settle(40);
        View voice = shownList(activity).getChildAt(0);
        assertEquals("Dispatch", ((TextView) voice.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.readStatusIv).getVisibility());
        Speaker speaker = voice.findViewById(R.id.speaker);
        // a tap on the speaker loads the voice from the server and plays its bytes
        speaker.performClick();
        // Waits up to 100 rounds for the first player, since none exists until the voice has been
        // fetched.
        for (int round = 0; round < 100 && players.isEmpty(); round++) {
            settle(1);
        }
        settle(4);
        // Exactly one player was created by the first tap.
        assertEquals(1, players.size());
        ShadowMediaPlayer played = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        assertTrue(speaker.isPlaying());
        // the row is read only when tapped itself, not its speaker
        assertEquals(View.VISIBLE, voice.findViewById(R.id.readStatusIv).getVisibility());

        // a second tap stops it
        speaker.performClick();
        settle(2);
        assertFalse(speaker.isPlaying());
        // END means the player was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, played.getState());

        // played again, then the page is left: the voice ends with it
        speaker.performClick();
        // Playing again creates a new player, so the wait is for a second entry.
        for (int round = 0; round < 100 && players.size() < 2; round++) {
            settle(1);
        }
        settle(4);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // Taking the activity through pause, stop and destroy ends the second player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    /** The list pulled down and let go loads its tab again: the message the server got since shows. */
    @Test
    public void pullingTheListDownLoadsItAgain() throws Exception {
        signIn();
        long now = System.currentTimeMillis() / 1000;
        HomeMessages box = HomeMessages.of(backend.getState());
        box.add(0, "Notices", "m1", "Welcome", "Your account is active", null, now - 60);
        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();
        settle(40);
        RecyclerView list = shownList(activity);
        assertEquals(1, list.getAdapter().getItemCount());

        // m3 reaches the server only after the list loaded, so it can appear only through a new
        // load.
        box.add(0, "Notices", "m3", "Bonus", "You earned a bonus", null, now);
        // The RefreshLayout is the list's direct parent, and its header text shows the pull state.
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        TextView header = refresh.findViewById(R.id.refresh_header_tv);
        long down = android.os.SystemClock.uptimeMillis();
        // All events share one down time; the gesture starts at x 540, the middle of a 1080-wide
        // screen, at y 200.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 540, 200, 0));
        // Moves in 20-pixel steps from 220 to 1400, which is 60 events, far enough for the header
        // to show release-to-refresh.
        for (int y = 220; y <= 1400; y += 20) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + y, android.view.MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        assertEquals(activity.getString(R.string.hh_msg_release_to_refresh_default), header.getText().toString());
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1500, android.view.MotionEvent.ACTION_UP, 540, 1400, 0));
        // Advances the paused clock 20 ms per round, for up to 1200 rounds or 24 seconds of looper
        // time, until the adapter holds two items.
        for (int i = 0; i < 1200 && list.getAdapter().getItemCount() < 2; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // The header still reads loading at the moment the second item arrives.
        assertEquals(activity.getString(R.string.hh_msg_loading_now), header.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // Two more seconds of looper time let the refresh finish and the layout return to None.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, refresh.getState());
        controller.pause().stop().destroy();
    }

    /** With no tab of the page type asked for (here the default, 0), the box opens on its first tab. */
    @Test
    public void aPageTypeOfNoTabOpensTheFirstTab() throws Exception {
        signIn();
        long now = System.currentTimeMillis() / 1000;
        HomeMessages box = HomeMessages.of(backend.getState());
        // The tabs are numbered 1 and 2, so no tab matches the default page type 0.
        box.add(1, "Notices", "m1", "Welcome", "Your account is active", null, now - 60);
        box.add(2, "Orders", "m2", "Order", "An order was booked", null, now - 30);
        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        settle(40);
        // Welcome is m1 in tab 1, the first tab.
        assertEquals("Welcome", ((TextView) shownList(controller.get()).getChildAt(0)
                .findViewById(R.id.tv_titlebar_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void noMessagesShowTheEmptyState() throws Exception {
        signIn();
        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();
        settle(40);
        assertEquals(activity.getString(R.string.hh_msg_list_activity_title), activity.getTitleBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_empty_icon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_empty_tv).getVisibility());
        // The tab strip is hidden when the box has no tabs.
        assertEquals(View.GONE, activity.findViewById(R.id.msg_list_tab).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCallerTheServerDoesNotKnowGetsTheEmptyState() throws Exception {
        // Clears any stored login before the page is built, so this test runs with no sign-in.
        LoginStore.getInstance().clear();
        BackendState state = backend.getState();
        // Records the log length, so the loop below waits for a new request for up to 1200 times
        // 25 ms, which is 30 seconds.
        int asked = state.requestLog.size();
        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        for (int i = 0; i < 1200 && state.requestLog.size() == asked; i++) {
            Thread.sleep(25);
        }
        settle(20);
        // The newest logged request is the box list, which shows the page did ask the server.
        assertEquals("dGetMsgBoxList", state.requestLog.get(state.requestLog.size() - 1));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.msg_empty_icon).getVisibility());
        controller.pause().stop().destroy();
    }
}
