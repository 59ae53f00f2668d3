/*
 * Walks the login flow's change-number path against a local passport server on a loopback port. At
 * the start only OLD is registered to an account. Each test starts OneLoginActivity signed out,
 * except the last, which starts VerifyCodeActivity. typeNewNumberAfterOld clicks through the
 * other-way link, the old-number page and the new-number page. The tests then wait, through
 * waitFor, for the next fragment and for the code the server records for the new number, and type
 * that code in. The asserts read the server's account map and call list, the login store and the
 * activity's result.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.entrance.VerifyCodeActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ConfirmPhoneFragment;
import com.didi.unifylogin.view.ConfirmSnatchCellFragment;
import com.didi.unifylogin.view.InputNewPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * The number is no longer in use (the phone page's other-way link): the driver confirms the old
 * number, types the new one and the code sent to it, and the account moves to the new number; a new
 * number that is another account's leads to the "number already taken" prompt. A host page
 * (VerifyCodeActivity) has a number verified with the code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeNumberTest {

    /**
     * OLD starts out mapped to account 560000000001; NEW is free unless a test registers it.
     */
    private static final String OLD = "13800138000";
    private static final String NEW = "13900139000";

    private HttpServer server;
    private PassportEndpoints passport;
    /**
     * Replaced by the host-page test with a VerifyCodeActivity; page() and waitFor read whichever
     * activity is set.
     */
    private AbsLoginBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        passport = new PassportEndpoints();
        passport.accounts.put(OLD, 560000000001L);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        // Points the app's other requests at the same server.
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        LoginModel.reset();
        // Cleared so the login page starts with no saved account.
        LoginStore.getInstance().clear();
        activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The encryption flag is static and one test turns it on, so it is reset after every test.
        LoginPreferredConfig.setEncryptEnabled(false);
        server.stop(0);
    }

    @Test
    public void oldNumberConfirmedThenNewNumberAndCodeMoveTheAccount() {
        typeNewNumberAfterOld(NEW);
        // Waits for both the code page and the server's record of a code sent to NEW.
        waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(NEW) != null);
        assertEquals(LoginState.STATE_NEW_CODE, ((VerifyCodeFragment) page()).getLoginState());

        ((EditText) page().getView().findViewById(R.id.et_code)).setText(passport.codeSentTo(NEW));
        // Typing the code finishes the flow; the activity finishing marks the end.
        waitFor(() -> activity.isFinishing());
        // The account's id now sits under NEW, and the OLD key is gone.
        assertEquals(560000000001L, passport.accounts.get(NEW).longValue());
        assertFalse(passport.accounts.containsKey(OLD));
        assertEquals(NEW, LoginStore.getInstance().getPhone());
    }

    @Test
    public void numberOfAnotherAccountShowsTheTakenPromptThenTakesIt() {
        // NEW now belongs to a second account, 560000000002.
        passport.accounts.put(NEW, 560000000002L);
        typeNewNumberAfterOld(NEW);
        waitFor(() -> page() instanceof ConfirmSnatchCellFragment);
        assertTrue(((ConfirmSnatchCellFragment) page()).promptText.getText().toString().contains("already used"));

        // going on takes the number for this account, with the code sent to it
        ((ConfirmSnatchCellFragment) page()).resendText.performClick();
        // Going on from the prompt sends a code to NEW, as in the plain change.
        waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(NEW) != null);
        ((EditText) page().getView().findViewById(R.id.et_code)).setText(passport.codeSentTo(NEW));
        waitFor(() -> activity.isFinishing());
        // NEW now maps to the first account's id, replacing the second one.
        assertEquals(560000000001L, passport.accounts.get(NEW).longValue());
    }

    @Test
    public void encryptedNumberChangeSendsBothNumbersEncrypted() {
        List<String> sent = new ArrayList<>();
        // Swaps in a subclass that records the "q" parameter of every setCell call and answers
        // getIdentity with errno 0.
        server.removeContext("/passport/");
        server.createContext("/passport/", new PassportEndpoints() {
            @Override
            public synchronized String answer(String call, Map<String, String> params) {
                if ("setCell".equals(call)) {
                    sent.add(params.get("q"));
                }
                // Every other call falls through to the normal passport answers.
                return "getIdentity".equals(call) ? "{\"errno\":0}" : super.answer(call, params);
            }
        });
        LoginPreferredConfig.setEncryptEnabled(true);
        typeNewNumberAfterOld(NEW);
        // Only the first setCell request is inspected.
        waitFor(() -> !sent.isEmpty());

        JsonObject q = JsonParser.parseString(sent.get(0)).getAsJsonObject();
        // The JSON in q holds the old and the new number under the _encrypted keys, and no
        // password key.
        assertEquals(OLD, q.get("old_cell_encrypted").getAsString());
        assertEquals(NEW, q.get("new_cell_encrypted").getAsString());
        assertFalse(q.has("password_encrypted"));
    }

    @Test
    public void hostPageVerifiesANumberWithItsCode() {
        // This page starts on InputNewPhoneFragment instead of the other-way path.
        activity = Robolectric.buildActivity(VerifyCodeActivity.class).setup().get();
        InputNewPhoneFragment input = (InputNewPhoneFragment) page();
        input.phoneInput.setText(NEW);
        input.nextButton.performClick();
        waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(NEW) != null);

        ((EditText) page().getView().findViewById(R.id.et_code)).setText(passport.codeSentTo(NEW));
        waitFor(() -> activity.isFinishing());
        // A verified code ends the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's call list must include verifyCode.
        assertTrue(passport.calls.contains("verifyCode"));
    }

    /**
     * Clicks the other-way link, confirms OLD on ConfirmPhoneFragment, then types the new number
     * on InputNewPhoneFragment and taps next. The caller waits for whatever page follows.
     */
    private void typeNewNumberAfterOld(String newNumber) {
        page().getView().findViewById(R.id.tv_other_way).performClick();
        waitFor(() -> page() instanceof ConfirmPhoneFragment);
        ConfirmPhoneFragment confirm = (ConfirmPhoneFragment) page();
        confirm.phoneInput.setText(OLD);
        confirm.nextButton.performClick();
        waitFor(() -> page() instanceof InputNewPhoneFragment);
        InputNewPhoneFragment input = (InputNewPhoneFragment) page();
        input.phoneInput.setText(newNumber);
        input.nextButton.performClick();
    }

    private Fragment page() {
        // The current page is the fragment in the activity's container.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds with an AssertionError; each round idles the main looper so
        // answers posted from request threads run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError so the helper needs no throws
                // clause.
                throw new AssertionError(e);
            }
        }
    }
}
