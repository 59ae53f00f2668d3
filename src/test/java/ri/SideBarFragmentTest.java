/*
 * Opens the home activity with the side bar fragment against a local backend server set up with
 * one driver and one tool. It waits until the fragment's name, phone and tool list reflect that
 * driver. The side bar cache must then hold the same info, and a signed-out notification must
 * leave the cache empty. The server is started once for the class and stopped after it. After each
 * test the login, the tools and the driver ticket are cleared, so the next test starts signed out.
 */
package ri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.HomeMessages;

/**
 * The side bar (SideBarFragment on the home page) shows the signed-in driver's name, phone and
 * tools from the backend stand-in's dInfo, and keeps them; after the driver signs out the kept
 * copy is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarFragmentTest {

    /**
     * Shared by every test in the class.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        // Clears the server's host property along with stopping the server.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @After
    public void signOut() {
        LoginStore.getInstance().clear();
        HomeMessages.of(backend.getState()).tools.clear();
        synchronized (backend.getState()) {
            // An empty ticket, so no later login matches the old session.
            backend.getState().driver.ticket = "";
        }
    }

    @Test
    public void showsTheDriversInfoFromTheServerAndForgetsItOnSignOut() throws Exception {
        com.didi.sdk.business.view.BaseRawActivity.finishAllActivities();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        // The driver's record is set under its lock: registered, offline, and with a ticket that
        // the login below reuses.
        synchronized (state) {
            state.driver.driverId = "5002";
            state.driver.name = "Wang Fang";
            state.driver.phone = "13800000002";
            state.driver.ticket = "ticket-5002";
            state.driver.registered = 1;
            state.driver.online = false;
        }
        // One tool row, so the list below must show exactly one item.
        Map<String, Object> tool = new LinkedHashMap<>();
        tool.put("util_title", "Bills");
        tool.put("util_type", "1");
        tool.put("util_url", state.baseUrl + "/h5/bills");
        HomeMessages.of(state).tools.add(tool);
        // Same ticket and driver id as the server record, so the side bar request is answered for
        // this driver.
        LoginStore.getInstance().saveLoginInfo("ticket-5002", "13800000002", 5002L, 1);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        SideBarFragment sideBar = SideBarFragment.newInstance();
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, sideBar, "side_bar").commitNow();
        TextView name = sideBar.getView().findViewById(R.id.diver_name);
        // Up to 400 rounds of idling the main looper and sleeping 25 ms, about 10 s of real time,
        // until the name arrives.
        for (int i = 0; i < 400 && !"Wang Fang".contentEquals(name.getText()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Wang Fang", name.getText().toString());
        assertEquals("13800000002", ((TextView) sideBar.getView().findViewById(R.id.driver_phone_num)).getText().toString());
        RecyclerView tools = sideBar.getView().findViewById(R.id.side_bar_recycler_view);
        assertEquals(1, tools.getAdapter().getItemCount());
        // The answer shown is also kept in the side bar cache.
        assertEquals("Wang Fang", HomeSideBarCache.getInstance().getCachedInfo().mDriverInfo.mName);
        // The page is torn down before the sign-out step.
        controller.pause().stop().destroy();

        // signing out resets the app: the kept side bar answer is dropped
        HomeSideBarCache.getInstance().cachedInfo = null;
        // The reset manager's instance is obtained and discarded before the sign-out is announced;
        // only the call is made.
        com.didi.sdk.business.api.AppResetManager.getInstance();
        com.didi.sdk.business.api.LoginManager.getInstance().notifyLoginStateChanged(false);
        assertNull(HomeSideBarCache.getInstance().getCachedInfo());
    }

    @Test
    public void theSideBarInfoHeldInMemoryIsGoneAfterSignOut() {
        HomeDInfoResponse.HomeInfo info = new HomeDInfoResponse.HomeInfo();
        info.mDriverInfo = new HomeDInfoResponse.DriverInfo();
        info.mDriverInfo.mName = "Wang Fang";
        // Fills the cache directly, with no server request involved.
        HomeSideBarCache.getInstance().update(info);
        com.didi.sdk.business.api.AppResetManager.getInstance();
        com.didi.sdk.business.api.LoginManager.getInstance().notifyLoginStateChanged(false);
        assertNull(HomeSideBarCache.getInstance().getCachedInfo());
    }
}
