package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CertificationFragment;
import com.didi.unifylogin.view.ConfirmPhoneFragment;
import com.didi.unifylogin.view.InputNewPhoneFragment;
import com.didi.unifylogin.view.PreCertificationFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * The identity check: a number change of an account the passport holds for an identity check is
 * answered 41003 once the new number's code is right, and the login host shows the identity page
 * (name and ID number) instead of moving the account. The pre-certification page: after sign-in,
 * while the passport (loginAction) asks for the account's identity to be certified, the page shows
 * the passport's title and hints and opens the certification page it links to for the sign-in's
 * session; back from it, the page asks the identity status of that session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityCheckTest {

    private static final String OLD = "13800138000";
    private static final String NEW = "13900139000";

    private HttpServer server;
    private PassportEndpoints passport;
    private org.robolectric.android.controller.ActivityController<OneLoginActivity> controller;
    private AbsLoginBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        passport = new PassportEndpoints();
        passport.accounts.put(OLD, 560000000001L);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        LoginModel.reset();
        LoginStore.getInstance().clear();
        controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        CertificationController.pendingCheck = false;
        LoginFillerFragmentManager.setActions(null);
    }

    @Test
    public void numberChangeHeldForTheIdentityCheckOpensTheIdentityPage() {
        passport.identityChecked.add(OLD);
        page().getView().findViewById(R.id.tv_other_way).performClick();
        waitFor(() -> page() instanceof ConfirmPhoneFragment);
        ConfirmPhoneFragment confirm = (ConfirmPhoneFragment) page();
        confirm.phoneInput.setText(OLD);
        confirm.nextButton.performClick();
        waitFor(() -> page() instanceof InputNewPhoneFragment);
        InputNewPhoneFragment input = (InputNewPhoneFragment) page();
        input.phoneInput.setText(NEW);
        input.nextButton.performClick();
        waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(NEW) != null);

        ((EditText) page().getView().findViewById(R.id.et_code)).setText(passport.codeSentTo(NEW));
        waitFor(() -> page() instanceof CertificationFragment);
        CertificationFragment identity = (CertificationFragment) page();
        assertEquals(LoginState.STATE_CERTIFICATION, identity.getLoginState());
        // the account stays on its number until the identity is checked
        assertEquals(560000000001L, passport.accounts.get(OLD).longValue());
        assertFalse(passport.accounts.containsKey(NEW));

        // the page asks for the name and the ID number before it goes on
        assertEquals(View.VISIBLE, identity.nameInput.getVisibility());
        assertEquals(View.VISIBLE, identity.idNumInput.getVisibility());
        assertFalse(identity.useOkButtonStyle());

        // submitted, the page signs the account in by its number and the new number's code
        identity.nameInput.setText("Li Lei");
        identity.idNumInput.setText("110101199001011234");
        identity.nextButton.performClick();
        waitFor(() -> LoginStore.getInstance().getToken() != null && !LoginStore.getInstance().getToken().isEmpty());
        assertEquals(OLD, passport.tickets.get(LoginStore.getInstance().getToken()));
        assertFalse(passport.accounts.containsKey(NEW));
    }

    @Test
    public void signInOfAnAccountToCertifyShowsThePreCertificationPage() {
        passport.certificationWanted.add(OLD);
        Fragment phone = page();
        ((EditText) phone.getView().findViewById(R.id.et_phone)).setText(OLD);
        ((CheckBox) phone.getView().findViewById(R.id.cb_law)).setChecked(true);
        phone.getView().findViewById(R.id.btn_next).performClick();
        waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(OLD) != null);
        ((VerifyCodeFragment) page()).codeEdit.setText(passport.codeSentTo(OLD));
        waitFor(() -> page() instanceof PreCertificationFragment);

        PreCertificationFragment pre = (PreCertificationFragment) page();
        assertEquals("Certify your identity", pre.titleView.getText().toString());
        assertEquals(1, pre.hintList.getAdapter().getCount());
        assertFalse(activity.isFinishing());

        pre.nextButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Uri page = opened.getData();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("/certification", page.getPath());
        assertEquals("passport.example", page.getHost());
        String session = LoginStore.getInstance().getSessionId();
        assertEquals(session, page.getQueryParameter("session_id"));

        // back from the certification page, the page asks the status of the sign-in's session:
        // still to be certified, it stays without an error
        ShadowToast.reset();
        controller.pause().resume();
        waitFor(() -> passport.calls.contains("getIdentityStatus") && !activity.isHostLoading());
        assertEquals(OLD, passport.sessions.get(session));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof PreCertificationFragment);
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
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
