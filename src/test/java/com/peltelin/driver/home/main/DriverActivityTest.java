package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.LoadingService;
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
 * The person center (DriverActivity) asks the backend stand-in for the driver's info; when the
 * server does not know the caller (no valid sign-in ticket) the page stays empty and its loading
 * indicator goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Test
    public void anUnknownCallerGetsAnEmptyPage() throws Exception {
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.ticket = "";
        }
        int asked = state.requestLog.size();
        ActivityController<DriverActivity> controller = Robolectric.buildActivity(DriverActivity.class).setup();
        for (int i = 0; i < 200 && state.requestLog.size() == asked; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("dInfo", state.requestLog.get(state.requestLog.size() - 1));
        RecyclerView list = controller.get().findViewById(R.id.person_center_recyclerview);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(LoadingService.getInstance().isShowing());
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
