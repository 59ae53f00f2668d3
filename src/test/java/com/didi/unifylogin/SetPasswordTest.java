/*
 * Tests the two routes to a new password against a local passport server. The forgotten-password
 * test goes from the phone page to the password page, then through its forget link to the code
 * page, and entering the sent code opens the set-password page. Submitting a new password there
 * signs the account in and finishes the activity. The signed-in test obtains a ticket by calling
 * the server's answer method directly and stores it. It then starts the set-password page through
 * the facade and builds SetPwdActivity from the intent that was recorded, then waits for the
 * finish and for the facade's callback.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.SetPwdActivity;
import com.didi.unifylogin.presenter.ForgetPwdCodePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.LoginPasswordFragment;
import com.didi.unifylogin.view.SetPwdFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * The password pages against the passport stand-in: a forgotten password is reset with the SMS
 * code and a new password, which signs the driver in; a signed-in driver sets a new password on the
 * set-password page (LoginActionApi.startSetPwd).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetPasswordTest {

    private static final String CELL = "13800138000";

    private HttpServer server;
    private PassportEndpoints passport;

    @Before
    public void setUp() throws Exception {
        // A fresh endpoint per test keeps each test's passwords, codes and accounts separate.
        passport = new PassportEndpoints();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        // every request of the app goes to the configured server base: this test's server
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // The model and store are reset so that neither test starts with an account signed in.
        LoginModel.reset();
        LoginStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndSignsIn() {
        // With a password on record, Next on the phone page leads to the password page, where the
        // forget link is.
        passport.passwords.put(CELL, "old-secret");
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        InputPhoneFragment phone = (InputPhoneFragment) page(activity);
        ((EditText) phone.getView().findViewById(R.id.et_phone)).setText(CELL);
        ((CheckBox) phone.getView().findViewById(R.id.cb_law)).setChecked(true);
        phone.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof LoginPasswordFragment);

        ((LoginPasswordFragment) page(activity)).forgetText.performClick();
        // Waits both for the code page and for the server to have recorded a code for CELL, since
        // the code is read from there next.
        waitFor(() -> page(activity) instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null);
        VerifyCodeFragment code = (VerifyCodeFragment) page(activity);
        // The code page is reused for password reset, and the presenter shows which flow it is
        // serving.
        assertTrue(code.presenter instanceof ForgetPwdCodePresenter);
        // Typing the code is enough to have it checked; a correct code opens the set-password
        // page.
        code.codeEdit.setText(passport.codeSentTo(CELL));
        waitFor(() -> page(activity) instanceof SetPwdFragment);

        SetPwdFragment setPwd = (SetPwdFragment) page(activity);
        setPwd.passwordEdit.setText("new-secret");
        setPwd.nextButton.performClick();
        waitFor(activity::isFinishing);
        // The server's record now holds the new password.
        assertEquals("new-secret", passport.passwords.get(CELL));
        // Resetting the password also signs the account in, with the server's uid for CELL.
        assertEquals(passport.accounts.get(CELL).longValue(), LoginStore.getInstance().getUid());
    }

    @Test
    public void signedInDriverSetsANewPassword() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls the endpoint's answer method directly, with no HTTP, so a code is recorded for
        // CELL.
        passport.answer("sendCode", java.util.Map.of("cell", CELL));
        java.util.Map<String, String> signIn = java.util.Map.of("cell", CELL, "code", passport.codeSentTo(CELL));
        // signInByCode answers with JSON carrying a ticket field, which the local store then saves
        // as the session.
        String ticket = com.google.gson.JsonParser.parseString(passport.answer("signInByCode", signIn))
                .getAsJsonObject().get("ticket").getAsString();
        LoginStore.getInstance().init(app);
        // The store is given the server's real ticket, so that the later set-password request is
        // accepted by the server.
        LoginStore.getInstance().saveLoginInfo(ticket, CELL, passport.accounts.get(CELL), 1);
        // An AtomicBoolean lets the lambda record the callback while staying effectively final.
        AtomicBoolean told = new AtomicBoolean();

        // startSetPwd only records an intent under Robolectric; the callback is expected to run
        // once the page finishes.
        OneLoginFacade.getActionApi().startSetPwd(app, activity -> told.set(true));
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SetPwdFragment setPwd = (SetPwdFragment) page(activity);
        setPwd.nextButton.performClick();
        // With an empty password, Next shows this message in the page's error text straight away,
        // with no request made.
        assertEquals(activity.getString(R.string.login_unify_password_empty), setPwd.errorText.getText().toString());

        setPwd.passwordEdit.setText("my-secret");
        setPwd.nextButton.performClick();
        // Finishing means the server accepted the new password.
        waitFor(activity::isFinishing);
        assertTrue(told.get());
        assertEquals("my-secret", passport.passwords.get(CELL));
    }

    private static Fragment page(AbsLoginBaseActivity activity) {
        // Taking the base activity lets the helper read the page of both OneLoginActivity and
        // SetPwdActivity.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten-second limit, checked every 20 milliseconds, with the main looper idled between
        // checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
