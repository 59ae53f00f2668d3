/*
 * Drives OneLoginActivity through phone-number sign-in against a local passport server whose maps
 * (calls, accounts, tickets, passwords, sent codes) the tests read and seed. Each test starts on
 * the phone page of a freshly set up activity. submitPhone fills in the number and presses Next,
 * and typeCode fills in the code page, which checks the code without a button. Server answers
 * arrive on worker threads, so waitFor pumps the main looper until the expected page, toast or
 * finished activity appears. Depending on the server's answer, Next leads to the code page, to the
 * password page when the account has a password, or to an error toast.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginStoreApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.externalfunction.LoginOutManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.LoginPasswordFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * Sign-in with a phone number and an SMS code, from the login screen, against the passport
 * stand-in: the number leads to the code page, a bad number is refused, a wrong code is refused,
 * the code that was sent signs the driver in, an account with a password signs in with it (and a
 * wrong one is refused), and logout ends the session. (The plain Application stands in for the app's until
 * HHDriverApplication is in the build; the login module needs nothing from it.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCodeLoginTest {

    /**
     * Used both as the typed number and as the key into the server's accounts, codes and
     * passwords.
     */
    private static final String CELL = "13800138000";

    private HttpServer server;
    /**
     * One instance per test, so the calls, codes, accounts and tickets recorded by one test never
     * reach another.
     */
    private PassportEndpoints passport;
    private ActivityController<OneLoginActivity> controller;
    private OneLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        passport = new PassportEndpoints();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        // every request of the app goes to the configured server base: this test's server
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // LoginModel and the store are reset before the activity is built, so the activity starts
        // with no signed-in account.
        LoginModel.reset();
        LoginStore.getInstance().clear();
        // Built in setUp so every test begins on the phone page, which submitPhone casts to
        // InputPhoneFragment.
        controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void numberLeadsToCodePage() {
        submitPhone(CELL);
        waitFor(this::codeSent);
        // The first request the phone page sends for a number is gateKeeper; calls records call
        // names in order.
        assertEquals("gateKeeper", passport.calls.get(0));
    }

    @Test
    public void emptyOrMalformedNumberIsRefused() {
        submitPhone("");
        // The empty number is refused without any wait, so this check runs on the main thread
        // before any request is made.
        assertEquals(activity.getString(R.string.login_unify_input_phone_title), ShadowToast.getTextOfLatestToast());

        // The same activity and page are reused, and submitPhone leaves the already checked terms
        // box alone.
        submitPhone("12345");
        // This refusal is awaited, so the message may come from a server answer rather than a
        // local check.
        waitFor(() -> "Please enter a valid mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page() instanceof InputPhoneFragment);
    }

    @Test
    public void numberWithNoRolesShowsAnError() {
        server.removeContext("/passport/");
        // The context is replaced with an endpoint that answers only gateKeeper differently and
        // passes every other call to the normal answers.
        server.createContext("/passport/", new PassportEndpoints() {
            @Override
            public synchronized String answer(String call, Map<String, String> params) {
                // errno 0 with an empty roles list is a success reply that names no role for the
                // number.
                return "gateKeeper".equals(call) ? "{\"errno\":0,\"roles\":[]}" : super.answer(call, params);
            }
        });
        submitPhone(CELL);
        // A number with no role is reported with the general network-error string, and the phone
        // page stays up.
        waitFor(() -> activity.getString(R.string.login_unify_net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page() instanceof InputPhoneFragment);
    }

    @Test
    public void wrongCodeIsRefusedAndSentCodeSignsIn() {
        submitPhone(CELL);
        waitFor(this::codeSent);
        String sent = passport.codeSentTo(CELL);
        // The wrong code is whichever of 000000 and 111111 differs from the one sent: if 000000
        // was sent, 111111 is typed.
        String wrong = sent.equals("000000") ? "111111" : "000000";

        // The code page checks a code once it is typed; there is no Next press.
        typeCode(wrong);
        waitFor(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused code leaves the store without a uid, so 0 means not signed in.
        assertEquals(0, LoginStore.getInstance().getUid());

        // The correct code is typed into the same page after the refusal, so the page must accept
        // another attempt.
        typeCode(sent);
        waitFor(() -> activity.isFinishing());
        assertNotNull(LoginStore.getInstance().getToken());
        assertEquals(passport.accounts.get(CELL).longValue(), LoginStore.getInstance().getUid());
        assertEquals(CELL, LoginStore.getInstance().getPhone());
    }

    @Test
    public void storeApiHoldsTheAccountUntilLogout() {
        submitPhone(CELL);
        waitFor(this::codeSent);
        typeCode(passport.codeSentTo(CELL));
        waitFor(() -> activity.isFinishing());

        LoginStoreApi store = new LoginStoreApi();
        assertTrue(store.isLogin());
        assertEquals(CELL, store.getPhone());
        // LoginStoreApi returns the uid as a string, so the account number is compared as text.
        assertEquals(String.valueOf(passport.accounts.get(CELL)), store.getUid());
        String ticket = store.getToken();
        // The stored token must be a ticket the server issued, not one made up locally.
        assertTrue(passport.tickets.containsKey(ticket));

        new LoginOutManager().logout(activity);
        // The local account is gone as soon as logout returns.
        assertFalse(store.isLogin());
        assertEquals(null, store.getPhone());
        // Removing the ticket on the server happens through a request, so it is awaited rather
        // than asserted at once.
        waitFor(() -> !passport.tickets.containsKey(ticket));
    }

    @Test
    public void accountWithPasswordSignsInWithIt() {
        // An account with a password makes Next lead to the password page instead of the code
        // page.
        passport.passwords.put(CELL, "secret-1");
        submitPhone(CELL);
        waitFor(() -> page() instanceof LoginPasswordFragment);
        LoginPasswordFragment fragment = (LoginPasswordFragment) page();

        fragment.passwordEdit.setText("secret-2");
        fragment.nextButton.performClick();
        waitFor(() -> "The password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password empties the field, so the next attempt starts from blank text.
        assertEquals("", fragment.passwordEdit.getText().toString());
        assertFalse(activity.isFinishing());

        fragment.passwordEdit.setText("secret-1");
        fragment.nextButton.performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(passport.accounts.get(CELL).longValue(), LoginStore.getInstance().getUid());
    }

    /** The code page is up and has heard that the code was sent (its resend countdown runs). */
    private boolean codeSent() {
        // All three must hold: the code page is shown, the server has a code recorded for CELL,
        // and the resend control is disabled, which happens when the countdown starts.
        return page() instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null
                && !((VerifyCodeFragment) page()).resendText.isEnabled();
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    private void submitPhone(String phone) {
        // The cast throws if the phone page is not the one on screen.
        InputPhoneFragment fragment = (InputPhoneFragment) page();
        ((EditText) fragment.getView().findViewById(R.id.et_phone)).setText(phone);
        CheckBox law = fragment.getView().findViewById(R.id.cb_law);
        if (!law.isChecked()) {
            // performClick toggles the box, so it is clicked only when unchecked; clicking an
            // already checked box would uncheck it.
            law.performClick();
        }
        fragment.getView().findViewById(R.id.btn_next).performClick();
        // Idling runs the work the click posted, including the local number check that shows the
        // empty-number toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void typeCode(String code) {
        VerifyCodeFragment fragment = (VerifyCodeFragment) page();
        ((EditText) fragment.getView().findViewById(R.id.et_code)).setText(code);
        // Idling lets the page react to the typed text and start the verification request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds at most, then the test fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Answers that worker threads posted back to the main looper run only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep is turned into a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
