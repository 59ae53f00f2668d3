package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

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

import backend.BackendServer;
import backend.BackendState;

/**
 * The home screen (home/MainActivity, started with the intent ActivityNavigator builds) shows a signed-in
 * driver's data from the backend stand-in; back on home while offline leaves the app; a deep link
 * opens its page, and a link of no known path is handed to whatever page takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        // process-wide state earlier tests leave: their open pages (links start from the top page)
        // and the last tap time (a tap soon after counts as a double tap)
        com.didi.sdk.business.view.BaseRawActivity.finishAllActivities();
        java.lang.reflect.Field lastClick = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = "5001";
            state.driver.name = "Li Wei";
            state.driver.phone = "13800000001";
            state.driver.ticket = "ticket-5001";
            state.driver.registered = 1;
            state.driver.online = false;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-5001", "13800000001", 5001L, 1);
    }

    @After
    public void signOut() {
        LoginStore.getInstance().clear();
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.ticket = "";
        }
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static ActivityController<MainActivity> startHome() {
        // as navigation.ActivityNavigator.newMainIntent builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void showsTheDriversHomeFromTheServer() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        LinearLayout panel = activity.findViewById(R.id.header_bottom);
        for (int i = 0; i < 1200 && (panel == null || panel.getChildCount() == 0
                || activity.findViewById(R.id.home_v2_msg_card).getVisibility() != View.VISIBLE); i++) {
            settle(1);
            panel = activity.findViewById(R.id.header_bottom);
        }
        // data panel: the orders, income and status the server gave
        assertEquals(3, panel.getChildCount());
        assertEquals("Orders", ((TextView) panel.getChildAt(0).findViewById(R.id.data_sub_title)).getText().toString());
        assertEquals("Offline", ((TextView) panel.getChildAt(2).findViewById(R.id.data_number)).getText().toString());
        // shortcut grid
        assertEquals("Messages", ((TextView) activity.findViewById(R.id.jin_gang_item_view1).findViewById(R.id.jin_gang_title)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.jin_gang_item_view4).getVisibility());
        // message card (dGetHomeCard); the title bar's message button opens the message box
        assertEquals("Offline", ((TextView) activity.findViewById(R.id.multiLineTitleView)).getText().toString());
        Shadows.shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.msg_center_btn).performClick();
        assertEquals(MsgBoxActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the person center button (a moment later: taps in quick succession count once) opens the drawer with the person center
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.personal_center_btn).performClick();
        settle(4);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_v2_drawer_content)
                instanceof com.peltelin.driver.home.main.personcenter.PersonCenterFragment);
        // start-off button while offline
        assertEquals(activity.getString(R.string.hh_home_main_control_panel_start_off),
                ((TextView) activity.findViewById(R.id.home_v2_btn_text)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void backWhileOfflineLeavesTheApp() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        assertTrue(!OnlineStateBusinessService.getInstance().isOnline());
        org.robolectric.shadows.ShadowProcess.clearKilledProcesses();
        controller.get().onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(MainActivity.BACK_DELAY_TIME + 50));
        settle(2);
        assertTrue(controller.get().isFinishing());
        // the process controls released the app and ended its process
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aDeepLinkOpensItsPageAndAnUnknownOneGoesToWhoeverTakesIt() throws Exception {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        Shadows.shadowOf(activity).clearNextStartedActivities();

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://home/message")));
        settle(2);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MsgBoxActivity.class.getName(), opened.getComponent().getClassName());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://no/such/page?x=1")));
        settle(2);
        opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("unidriver://no/such/page?x=1", opened.getDataString());
        assertEquals(activity.getPackageName(), opened.getPackage());
        controller.pause().stop().destroy();
    }
}
