/*
 * Tests one-key sign-in through a simulated carrier SIM (PhoneNumberAuthHelper.insertSim) and a
 * local passport server that maps carrier tokens to phone numbers. openOneKeyPage performs the
 * host set-up: it registers the helper, selects it as the one-key login and enables one-key, then
 * opens OneLoginActivity and taps the first third-party entry. tapNext accepts the terms and
 * presses Next. waitFor then pumps the main looper until the sign-in result arrives from the
 * worker threads. Every piece of global state set here (SIM, backend property, one-key login,
 * enabled flag) is undone in tearDown, so other test classes start without one-key.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.onekeylogin.OneKeyAliLoginHelper;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * One-key sign-in with the carrier's channel, as a host that offers it sets the login up (the
 * Aliyun helper as the one-key login, one-key on): on a device whose SIM the carrier vouches for,
 * the phone page offers one-key sign-in, its page shows the masked number, and Next signs in the
 * number the passport server gets for the carrier's token; a token the carrier never gave is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyCarrierLoginTest {

    /**
     * The number the simulated SIM carries; the masked form expected on the page is built from it.
     */
    private static final String CELL = "13900139000";

    private HttpServer server;
    /**
     * Kept so each test can seed carrier tokens and read back the account the server created for
     * the number.
     */
    private PassportEndpoints passport;
    /**
     * Stays null when a test never opens the activity, as in the scene-less listener test;
     * tearDown checks for that.
     */
    private ActivityController<OneLoginActivity> controller;
    private OneLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        passport = new PassportEndpoints();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        LoginModel.reset();
        // Clearing the store makes a uid of 0 mean that nobody signed in during this test.
        LoginStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is taken through the rest of its lifecycle so it releases what it holds
            // before the server stops.
            controller.pause().stop().destroy();
        }
        server.stop(0);
        // Cleared so a later test class does not send requests to this now stopped server.
        System.clearProperty(backend.BackendServer.HOST_PROPERTY);
        PhoneNumberAuthHelper.insertSim(null, null, null);
        // The helper is removed from the login list before the one-key slot is cleared, because
        // getOneKeyLogin is what finds it.
        ThirdPartyLoginManager.removeLogin(ThirdPartyLoginManager.getOneKeyLogin());
        ThirdPartyLoginManager.setOneKeyLogin(null);
        LoginPreferredConfig.setOneKeyEnabled(false);
    }

    @Test
    public void carrierTokenSignsInItsNumber() {
        // The server will answer this token with CELL; without an entry the token counts as one
        // the carrier never issued.
        passport.carrierTokens.put("carrier-token-1", CELL);
        openOneKeyPage("carrier-token-1");
        // The page shows the first three and last four digits: 13900139000 becomes 139 + **** +
        // 9000.
        assertEquals("139****9000", ((TextView) page().getView().findViewById(R.id.text_pre_phone)).getText().toString());

        tapNext();
        // The activity finishes only once the sign-in answer has been handled, so this wait covers
        // the whole server round trip.
        waitFor(() -> activity.isFinishing());
        assertEquals(CELL, LoginStore.getInstance().getPhone());
        // The uid stored locally must equal the one the server assigned to CELL when it signed the
        // number in.
        assertEquals(passport.accounts.get(CELL).longValue(), LoginStore.getInstance().getUid());
    }

    @Test
    public void tokenTheCarrierNeverGaveIsRefused() {
        // No carrierTokens entry exists for this token, so the server refuses it.
        openOneKeyPage("forged-token");
        tapNext();
        waitFor(() -> "One-key sign-in failed, please sign in with a code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the activity stays open and the store keeps uid 0.
        assertFalse(activity.isFinishing());
        assertEquals(0, LoginStore.getInstance().getUid());
    }

    /** A phone listener that names no scene still hears the SIM's number. */
    @Test
    public void aPhoneListenerWithoutASceneHearsTheNumber() {
        PhoneNumberAuthHelper.insertSim(CELL, "CMCC", "carrier-token-1");
        // The helper is built directly and never registered, so only preGetPhoneInfo itself is
        // exercised.
        OneKeyAliLoginHelper ali = new OneKeyAliLoginHelper(RuntimeEnvironment.getApplication(), "app-key", false);
        OneKeyPhoneModel[] heard = new OneKeyPhoneModel[1];
        ali.preGetPhoneInfo(new OnGetPhoneListener() {
            @Override
            public void onSuccess(OneKeyPhoneModel phoneModel) {
                heard[0] = phoneModel;
            }

            @Override
            public void onFail(String errorMsg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public RequestOneKeyScene getScene() {
                // A null scene is the case under test.
                return null;
            }
        });
        // Nothing is waited for, so the number must be delivered to the listener before
        // preGetPhoneInfo returns.
        assertNotNull(heard[0]);
    }

    /** The host's one-key set-up, then the phone page's one-key entry. */
    private void openOneKeyPage(String token) {
        // The SIM has to be in place before the helper is created and before the page asks whether
        // one-key is supported.
        PhoneNumberAuthHelper.insertSim(CELL, "CMCC", token);
        OneKeyAliLoginHelper ali = new OneKeyAliLoginHelper(RuntimeEnvironment.getApplication(), "app-key", true);
        ThirdPartyLoginManager.addLogin(ali);
        ThirdPartyLoginManager.setOneKeyLogin(ali);
        // All three steps (registered as a login, chosen as the one-key login, one-key enabled)
        // come before the activity is built, because the phone page decides which entries to offer
        // when it is created.
        LoginPreferredConfig.setOneKeyEnabled(true);

        // setup() takes the activity through create, start and resume, so the phone page is
        // attached when page() reads it.
        controller = Robolectric.buildActivity(OneLoginActivity.class).setup();
        activity = controller.get();
        GridView entries = page().getView().findViewById(R.id.gv_third_party);
        // The adapter builds a fresh view for position 0 and clicks it; this relies on the one-key
        // entry being first and on its click handler being set in getView.
        entries.getAdapter().getView(0, null, entries).performClick();
        // Switching to the one-key page happens through a fragment transaction, which runs only
        // when the looper is idled.
        waitFor(() -> page() instanceof OneKeyLoginFragment);
    }

    private void tapNext() {
        CheckBox law = page().getView().findViewById(R.id.cb_law);
        // Next does nothing useful until the terms box is checked.
        law.setChecked(true);
        page().getView().findViewById(R.id.btn_next).performClick();
        // Runs the main-thread work posted by the click, such as starting the request and showing
        // a loading state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment page() {
        // The fragment currently in the activity's container is the page on screen.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds so that a lost answer fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks posted to the main looper from worker threads run only when the looper is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the HTTP worker threads time to finish between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
