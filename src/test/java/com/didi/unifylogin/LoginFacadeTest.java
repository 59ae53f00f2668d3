/*
 * Signs an account in by writing it straight into LoginStore, then drives the login module only
 * through OneLoginFacade. The store API reports that account, the action API's logout makes the
 * store API report no login, and startOneLogin asks the Robolectric application to start
 * OneLoginActivity. A local HTTP server answering under /passport/ receives every request the
 * module sends, both through LoginNetConstants and through the backend host property. The store
 * needs init with the application before saveLoginInfo is called on it.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import backend.endpoints.PassportEndpoints;

/**
 * The login module as the app reaches it through the service registry (OneLoginFacade): the
 * action API opens the login screen, the store API reports the account, logout forgets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFacadeTest {

    @Test
    public void facadeOpensLoginAndLogoutForgetsTheAccount() throws Exception {
        // Port 0 lets the system pick a free port on the loopback interface; the port actually
        // bound is read back from getAddress() for both host settings below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", new PassportEndpoints());
        server.start();
        // The login module's network calls go to the server started here rather than to any
        // configured host.
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        // every request of the app goes to the configured server base: this test's server
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        LoginModel.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The store is bound to the application before anything is saved, because saveLoginInfo
        // follows and the facade reads from this same singleton.
        LoginStore.getInstance().init(app);
        // Stores a ticket, the phone number, the uid and a flag; the phone is what getPhone is
        // expected to return next.
        LoginStore.getInstance().saveLoginInfo("ticket-1", "13800138000", 560000000001L, 1);
        assertTrue(OneLoginFacade.getStoreApi().isLogin());
        assertEquals("13800138000", OneLoginFacade.getStoreApi().getPhone());

        // Logout runs against the application context, and the very next line checks it, so the
        // local forgetting of the account has to finish before logout returns.
        OneLoginFacade.getActionApi().logout(app);
        assertFalse(OneLoginFacade.getStoreApi().isLogin());

        OneLoginFacade.getActionApi().startOneLogin(app);
        // Robolectric does not launch the activity; it records the intent, and
        // getNextStartedActivity takes the most recent one, which is null if startOneLogin started
        // nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
        server.stop(0);
    }
}
