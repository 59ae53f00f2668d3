/*
 * Runs the account-deletion page against a local passport server. The server listens on a free
 * loopback port, the ticket saved for the signed-in account is registered with it, and both the
 * login host and the backend host property point at it. The page is then polled until its warning
 * text is filled. The test checks that text and the contents list against the app's strings.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.CancelActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.CancelFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import backend.endpoints.PassportEndpoints;

/**
 * Account deletion (CancelActivity): for a signed-in account the page shows the deletion warning
 * and the app's list of what the deletion removes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelAccountTest {

    @Test
    public void signedInAccountSeesTheDeletionWarning() throws Exception {
        PassportEndpoints passport = new PassportEndpoints();
        passport.tickets.put("ticket-1", "13800138000");
        // Port 0 lets the system pick a free port; the backlog 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        try {
            LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
            // every request of the app goes to the configured server base: this test's server
            System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            // The model is reset after the host is set and before the store is set up and the page
            // is launched.
            LoginModel.reset();
            LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
            // The saved ticket matches the one put into passport.tickets, so the server knows this
            // session.
            LoginStore.getInstance().saveLoginInfo("ticket-1", "13800138000", 560000000001L, 1);

            CancelActivity activity = Robolectric.buildActivity(CancelActivity.class).setup().get();
            CancelFragment page = (CancelFragment) activity.getSupportFragmentManager()
                    .findFragmentById(activity.container.getId());
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 seconds for the warning to be filled, idling the main looper each
            // round so the answer posted from the request thread can run.
            while (page.warningText.getText().length() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(activity.getString(R.string.login_unify_str_cancel_account_warning), page.warningText.getText().toString());
            assertTrue(page.contentsText.getText().toString()
                    .contains(activity.getString(R.string.login_unify_str_cancel_account_warning_des1)));
        } finally {
            // The server is stopped in finally, so its port is freed even when an assert fails.
            server.stop(0);
        }
    }
}
