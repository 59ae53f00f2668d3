/*
 * Drives the login screen under Robolectric against a local HTTP server whose /passport/ requests
 * go to PassportEndpoints, covering a sign-in that needs the account's email and the
 * forgot-password email page. Each test binds the server to a free loopback port and points both
 * LoginNetConstants and the backend host property at it. It then resets LoginModel and LoginStore,
 * builds OneLoginActivity, and clicks through the pages. Replies to the app's calls are handled on
 * other threads, so each step polls with waitFor until the expected page or value appears. page()
 * reads whichever fragment currently fills the activity's container.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.didi.unifylogin.view.VerifyEmailFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * Sign-in of an account that the passport server also checks by its email: after the code the
 * email page asks for it; another email is refused, the account's email signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailCheckTest {

    /**
     * The number typed on the phone page, and the key under which the passport's account, email
     * and check tables are seeded and read.
     */
    private static final String CELL = "13800138000";

    /**
     * Assigned in each test before page() is first called, because page() reads this activity's
     * fragment manager and container.
     */
    private OneLoginActivity activity;

    @Test
    public void codeThenAccountEmailSignsIn() throws Exception {
        PassportEndpoints passport = new PassportEndpoints();
        // The uid seeded here is the value the last assertion expects LoginStore to hold after
        // sign-in.
        passport.accounts.put(CELL, 560000000001L);
        passport.emails.put(CELL, "driver@example.com");
        // With an email on file and the number in emailChecked, the test expects the passport to
        // lead from the code page to the email page.
        passport.emailChecked.add(CELL);
        // Port 0 lets the system choose a free port, so every URL below is built from
        // getAddress().getPort() after binding.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        try {
            // Both hosts are set before LoginModel.reset and before the activity is built, so
            // nothing in this test is created while an older host is in place.
            LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
            System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            // LoginModel and LoginStore are shared across tests in one JVM, so they are reset here
            // so no earlier sign-in carries over.
            LoginModel.reset();
            LoginStore.getInstance().clear();
            activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();

            ((EditText) page().getView().findViewById(R.id.et_phone)).setText(CELL);
            // Clicking only when unchecked keeps the agreement box from being toggled off if the
            // page starts with it already ticked.
            CheckBox law = page().getView().findViewById(R.id.cb_law);
            if (!law.isChecked()) {
                law.performClick();
            }
            page().getView().findViewById(R.id.btn_next).performClick();
            // Waiting for both the code page and a recorded code ensures that the next line never
            // types a null code.
            waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null);
            ((EditText) page().getView().findViewById(R.id.et_code)).setText(passport.codeSentTo(CELL));
            // No submit button is pressed; typing the code is enough for the code page to move on.
            waitFor(() -> page() instanceof VerifyEmailFragment);

            VerifyEmailFragment email = (VerifyEmailFragment) page();
            // An address other than the one on file: the test waits for the mismatch toast and
            // requires that the activity stay open.
            email.emailInput.setText("other@example.com");
            email.nextButton.performClick();
            waitFor(() -> "The email does not match this account".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());

            // The address on file completes sign-in, which shows as the activity finishing with
            // the seeded uid in LoginStore.
            email.emailInput.setText("driver@example.com");
            email.nextButton.performClick();
            waitFor(() -> activity.isFinishing());
            assertEquals(560000000001L, LoginStore.getInstance().getUid());
        } finally {
            // Stopping in finally frees the port even when an assertion or a waitFor timeout fails
            // the test.
            server.stop(0);
        }
    }

    @Test
    public void forgotPasswordEmailPageSendsTheTypedEmail() throws Exception {
        PassportEndpoints passport = new PassportEndpoints();
        // Written on the server's handler thread and read on the test thread, so an
        // AtomicReference carries the decoded forgetPassword body between them.
        AtomicReference<String> sent = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", exchange -> {
            // The request body can be read only once, so it is read here and replaced below by a
            // new stream over the same bytes, which PassportEndpoints.handle then reads.
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestURI().getPath().endsWith("/forgetPassword")) {
                // The body is URL-decoded so that the JSON inside can be matched as plain text by
                // the assertion at the end.
                sent.set(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            }
            // A null output stream leaves the exchange's response stream as it was, so only the
            // request side is replaced.
            exchange.setStreams(new ByteArrayInputStream(body), null);
            passport.handle(exchange);
        });
        server.start();
        try {
            LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
            System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            LoginModel.reset();
            LoginStore.getInstance().clear();
            activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
            // Navigates straight to the verify-email state with the forgot-password scene and the
            // cell, skipping the phone and code pages.
            activity.navigate(LoginState.STATE_VERIFY_EMAIL.getValue(),
                    new FragmentMessenger().setScene(LoginScene.SCENE_FORGETPWD).setCell(CELL));
            waitFor(() -> page() instanceof VerifyEmailFragment);

            VerifyEmailFragment email = (VerifyEmailFragment) page();
            email.emailInput.setText("driver@example.com");
            email.nextButton.performClick();
            waitFor(() -> sent.get() != null);
            // The message is the sent body itself, so a failure shows exactly what the page sent.
            assertTrue(sent.get(), sent.get().contains("\"email\":\"driver@example.com\""));
        } finally {
            server.stop(0);
        }
    }

    private Fragment page() {
        // Returns the fragment currently in the activity's container, or null while none has been
        // added.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is fixed once, ten seconds after the first call, not reset by each check.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs whatever has been posted to the main looper, such as the app's handling of a
            // reply, before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the request threads time to work between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
