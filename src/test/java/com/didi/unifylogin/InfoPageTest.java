/*
 * Covers the pages after sign-in that ask for a name and email, and the page for changing the
 * email, against PassportEndpoints on a loopback HttpServer. The server is created in setUp and
 * stopped in tearDown for each test. setUp points the login module and the backend host at that
 * server and resets LoginModel and LoginStore, so each test starts signed out. Two tests sign in
 * by phone and code with CELL in infoWanted to reach InfoActionFragment. The third signs in by
 * calling passport.answer directly and saving the ticket, then opens SetEmailActivity through
 * OneLoginFacade. waitFor idles the main looper until each expected page or state appears.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.InfoActionFragment;
import com.didi.unifylogin.view.InputNewEmailFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * The name/email page after sign-in: when the passport server (loginAction) asks for them, the
 * signed-in driver gives a name and an email before the login screen closes; an email without "@"
 * is refused on the page; a signed-in driver changes the email on the set-email page, confirmed with
 * the code sent to the account's number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoPageTest {

    /**
     * The number typed on the phone page and the key of the passport's infoWanted, email and name
     * tables.
     */
    private static final String CELL = "13800138000";

    /**
     * Replaced in each setUp, so no test sees another test's server or passport state.
     */
    private HttpServer server;
    private PassportEndpoints passport;

    @Before
    public void setUp() throws Exception {
        passport = new PassportEndpoints();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        // every request of the app goes to the configured server base: this test's server
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // Resetting the model and clearing the store makes each test start signed out, whatever an
        // earlier test saved.
        LoginModel.reset();
        LoginStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Stopping after each test frees the port that the next setUp binds anew.
        server.stop(0);
    }

    @Test
    public void signedInDriverGivesNameAndEmail() {
        // With CELL in infoWanted, the test expects the info page after the code instead of the
        // screen closing.
        passport.infoWanted.add(CELL);
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        Fragment phone = page(activity);
        ((EditText) phone.getView().findViewById(R.id.et_phone)).setText(CELL);
        ((CheckBox) phone.getView().findViewById(R.id.cb_law)).setChecked(true);
        phone.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null);
        ((VerifyCodeFragment) page(activity)).codeEdit.setText(passport.codeSentTo(CELL));
        waitFor(() -> page(activity) instanceof InfoActionFragment);

        InfoActionFragment info = (InfoActionFragment) page(activity);
        info.nameInput.setText("Wei");
        info.lastNameInput.setText("Zhang");
        // "wei.zhang" has no "@", so next must show the invalid-email toast; one idle suffices
        // because this check makes no request.
        info.emailInput.setText("wei.zhang");
        info.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.login_unify_input_right_email), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        info.emailInput.setText("wei.zhang@example.com");
        info.nextButton.performClick();
        // The screen finishing marks that the info was sent; the passport's stored email and first
        // name are then checked.
        waitFor(activity::isFinishing);
        assertEquals("wei.zhang@example.com", passport.emails.get(CELL));
        assertEquals("Wei", passport.names.get(CELL));
    }

    @Test
    public void backOnTheInfoPageLeavesTheFinishedLoginPages() {
        passport.infoWanted.add(CELL);
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        Fragment phone = page(activity);
        ((EditText) phone.getView().findViewById(R.id.et_phone)).setText(CELL);
        ((CheckBox) phone.getView().findViewById(R.id.cb_law)).setChecked(true);
        phone.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page(activity) instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null);
        ((VerifyCodeFragment) page(activity)).codeEdit.setText(passport.codeSentTo(CELL));
        waitFor(() -> page(activity) instanceof InfoActionFragment);

        // Back on the info page must close the activity rather than return to the code page that
        // led to it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page(activity) instanceof VerifyCodeFragment);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInDriverChangesEmailWithTheCode() {
        Application app = RuntimeEnvironment.getApplication();
        // Called in-process, without HTTP, so a code for CELL is recorded and can be read on the
        // next line.
        passport.answer("sendCode", Map.of("cell", CELL));
        // The JSON answer to the code sign-in carries the ticket that is saved below as the
        // signed-in login.
        String ticket = JsonParser.parseString(passport.answer("signInByCode", Map.of("cell", CELL, "code", passport.codeSentTo(CELL))))
                .getAsJsonObject().get("ticket").getAsString();
        // The store is initialized with the application before saveLoginInfo writes the ticket,
        // cell and the uid the passport holds for CELL.
        LoginStore.getInstance().init(app);
        LoginStore.getInstance().saveLoginInfo(ticket, CELL, passport.accounts.get(CELL), 1);

        // startSetEmail starts an activity from the application, and that started intent is what
        // SetEmailActivity is built from.
        OneLoginFacade.getActionApi().startSetEmail(app, null);
        SetEmailActivity activity = Robolectric.buildActivity(SetEmailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        InputNewEmailFragment email = (InputNewEmailFragment) page(activity);
        email.emailInput.setText("driver@example.com");
        email.nextButton.performClick();
        // Next on the email page leads to a code page, with a code sent to the signed-in number,
        // before the email is saved.
        waitFor(() -> page(activity) instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null);

        ((VerifyCodeFragment) page(activity)).codeEdit.setText(passport.codeSentTo(CELL));
        // Once the code is typed, the test waits for a dialog to be showing, and by then the
        // passport must already hold the new email.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("driver@example.com", passport.emails.get(CELL));
        // Its negative button is the one that closes SetEmailActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static Fragment page(AbsLoginBaseActivity activity) {
        // Static and taking the activity, so it serves both OneLoginActivity and SetEmailActivity;
        // it returns null while the container is empty.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds from the first call; after it the loop fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs posted main-looper work, such as the app's handling of replies, before checking
            // the condition again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
