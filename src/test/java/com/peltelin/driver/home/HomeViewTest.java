package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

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
 * The home screen's layout (hh_main_main_activity_layout, rooted in the home view) shows a
 * signed-in, registered driver's home from the backend stand-in: data panel, shortcut grid,
 * message card, title bar and the start-off button while offline.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = "5001";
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

    private static void settle() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    @Test
    public void showsTheDriversHomeFromTheServer() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        activity.setContentView(R.layout.hh_main_main_activity_layout);
        controller.start().resume().visible();
        for (int i = 0; i < 1200 && (activity.findViewById(R.id.header_bottom) == null
                || ((LinearLayout) activity.findViewById(R.id.header_bottom)).getChildCount() == 0
                || activity.findViewById(R.id.home_v2_msg_card).getVisibility() != View.VISIBLE); i++) {
            settle();
        }
        LinearLayout panel = activity.findViewById(R.id.header_bottom);
        assertEquals(3, panel.getChildCount());
        assertEquals("Orders", ((TextView) panel.getChildAt(0).findViewById(R.id.data_sub_title)).getText().toString());
        assertEquals("Offline", ((TextView) panel.getChildAt(2).findViewById(R.id.data_number)).getText().toString());
        assertEquals("Messages", ((TextView) activity.findViewById(R.id.jin_gang_item_view1)
                .findViewById(R.id.jin_gang_title)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.jin_gang_item_view4).getVisibility());
        assertEquals("Offline", ((TextView) activity.findViewById(R.id.multiLineTitleView)).getText().toString());
        assertNotNull(activity.findViewById(R.id.msg_center_btn));
        assertEquals(activity.getString(R.string.hh_home_main_control_panel_start_off),
                ((TextView) activity.findViewById(R.id.home_v2_btn_text)).getText().toString());
        controller.pause().stop().destroy();
    }
}
