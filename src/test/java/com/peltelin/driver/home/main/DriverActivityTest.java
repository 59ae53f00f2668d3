/*
 * Runs the person center activity against a backend server started once for the class, whose
 * shared state the tests set and read. Each test installs the app's network settings and signs in
 * or not, through LoginStore and the server's ticket. It then builds the activity and waits for
 * the server's answer by idling the main looper and sleeping. The rows helper lays the list out at
 * a fixed size and reads its row texts. After each test both the saved login and the server's
 * ticket are cleared.
 */
package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.LoadingService;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;

/**
 * The person center (DriverActivity) shows the signed-in driver's info from the backend stand-in;
 * its edit-info entry opens the page the server named. When the server does not know the caller
 * the page stays empty and its loading indicator goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void setUp() {
        // Installed before each test builds its activity, so the activity's requests use the app's
        // network settings.
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
    }

    /** Signs the driver out again on both sides, so the next tests start from no sign-in. */
    @After
    public void signOut() {
        LoginStore.getInstance().clear();
        BackendState state = backend.getState();
        synchronized (state) {
            // The state is changed under its own lock, as everywhere in these tests, since the
            // server works on it while the test runs.
            state.driver.ticket = "";
        }
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The rows the person center shows, once they came (laid out at a phone's size). */
    private static List<String> rowsOf(DriverActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.person_center_recyclerview);
        // Waits at most 1200 rounds of about 25 ms each, roughly 30 s, for the adapter to have
        // items. On timeout the loop just ends and the checks that follow fail.
        for (int i = 0; i < 1200 && list.getAdapter().getItemCount() == 0; i++) {
            settle(1);
        }
        // A RecyclerView makes child views only when laid out, so the list is measured and placed
        // at 1080x1920. Only the rows that fit that height become children and are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's view is taken to be a TextView; a row of another view type would throw
            // here.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void showsTheDriverAndOpensTheEditPage() throws Exception {
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = "5001";
            state.driver.name = "Li Wei";
            state.driver.phone = "13800000001";
            state.driver.ticket = "ticket-5001";
        }
        // The saved ticket, phone and id match the server's driver, so the server knows the
        // caller.
        LoginStore.getInstance().saveLoginInfo("ticket-5001", "13800000001", 5001L, 1);
        ActivityController<DriverActivity> controller = Robolectric.buildActivity(DriverActivity.class).setup();
        DriverActivity activity = controller.get();

        List<String> rows = rowsOf(activity);
        assertEquals("Li Wei", rows.get(0));
        String edit = activity.getString(R.string.hh_main_person_center_modify_info);
        assertTrue(rows.contains(edit));
        // The loading indicator has already gone by the time the rows are shown.
        assertFalse(LoadingService.getInstance().isShowing());

        RecyclerView list = activity.findViewById(R.id.person_center_recyclerview);
        // The index from rows matches the list's child order, because rows was read from those
        // same children.
        list.getChildAt(rows.indexOf(edit)).performClick();
        settle(2);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The edit entry opens an ACTION_VIEW intent on the page the server named, on the server's
        // base url with driver_id 5001.
        assertEquals(backend.getBaseUrl() + "/h5/driver-info/index.html?driver_id=5001", opened.getDataString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCallerTheServerDoesNotKnowGetsAnEmptyPage() throws Exception {
        // With no saved login the request carries no known ticket, so the server does not know the
        // caller.
        LoginStore.getInstance().clear();
        BackendState state = backend.getState();
        // The log's size before the activity starts marks where this test's requests begin. The
        // loop below waits, at most 1200 sleeps of 25 ms, until it grows.
        int asked = state.requestLog.size();
        ActivityController<DriverActivity> controller = Robolectric.buildActivity(DriverActivity.class).setup();
        for (int i = 0; i < 1200 && state.requestLog.size() == asked; i++) {
            Thread.sleep(25);
        }
        // Twenty rounds give the client time to handle the server's answer before the page is
        // checked.
        settle(20);
        assertEquals("dInfo", state.requestLog.get(state.requestLog.size() - 1));
        RecyclerView list = controller.get().findViewById(R.id.person_center_recyclerview);
        // No rows, no loading indicator and no page started: the unknown caller's answer leaves
        // the page empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(LoadingService.getInstance().isShowing());
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
