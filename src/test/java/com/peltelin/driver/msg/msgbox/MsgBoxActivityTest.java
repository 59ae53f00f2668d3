package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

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
 * The message box (MsgBoxActivity) opens under its title and asks the backend stand-in for the
 * driver's messages; when none come (here the server does not know the caller) it shows the empty
 * state and no tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Test
    public void noMessagesShowTheEmptyState() throws Exception {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        int asked = state.requestLog.size();
        ActivityController<MsgBoxActivity> controller = Robolectric.buildActivity(MsgBoxActivity.class).setup();
        MsgBoxActivity activity = controller.get();
        for (int i = 0; i < 200 && state.requestLog.size() == asked; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("dGetMsgBoxList", state.requestLog.get(state.requestLog.size() - 1));
        assertEquals(activity.getString(R.string.hh_msg_list_activity_title), activity.getTitleBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_empty_icon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_empty_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.msg_list_tab).getVisibility());
        controller.pause().stop().destroy();
    }
}
