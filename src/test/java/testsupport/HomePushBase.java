package testsupport;

import android.content.Intent;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.home.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.BackendState;
import bh.PushProxy;

/**
 * The set-up the push tests share: the backend stand-in for the class, a driver signed in with it
 * and the login store, the home screen (MainActivity, which registers the app's push listeners)
 * and the push channel started; after each test all of it is taken down again. A test class calls
 * {@link #signIn} and {@link #openHome} from its own @Before (its @After runs before this one's);
 * its own static resets that must run before the sign-out go in {@link #resetOwnState}.
 */
public abstract class HomePushBase {

    protected static BackendServer backend;
    protected ActivityController<MainActivity> home;

    @BeforeClass
    public static void startBackend() throws Exception {
        // a fresh state: an order that an earlier class left with its driver would come into service here
        BackendServer.stop();
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /** Signs the driver in, as the backend stand-in and the app's login store know them. */
    protected static void signIn(long driverId, String phone) {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        BackendState state = backend.getState();
        synchronized (state) {
            state.driver.driverId = String.valueOf(driverId);
            state.driver.phone = phone;
            state.driver.ticket = "ticket-" + driverId;
            state.driver.registered = 1;
        }
        LoginStore.getInstance().saveLoginInfo("ticket-" + driverId, phone, driverId, 1);
    }

    /** Opens the home screen and starts the push channel. */
    protected void openHome() {
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        PushProxy.getInstance().startPush();
    }

    /** The test class's own resets, run after the push has stopped and before the sign-out. */
    protected void resetOwnState() {
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
        PushProxy.getInstance().stopPush();
        backend.getState().pushQueue.clear();
        resetOwnState();
        LoginStore.getInstance().clear();
    }
}
