/*
 * Signs in a number that PassportEndpoints lists in faceLogin and presses the face button on
 * PreFaceFragment. The first test uses its own loopback server; with no face stored, it expects
 * the code page and signs in with the code. The second starts testsupport.FaceChecks, seeds the
 * PassportEndpoints that BackendServer serves for "signInByFace", and opens the login screen
 * through RouteManager from a plain start activity. It expects sign-in by the face check, with the
 * passport's ticket saved and no code sent. page() and waitFor work as in the other login tests.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.RouteManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didi.unifylogin.view.VerifyCodeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import backend.endpoints.PassportEndpoints;

/**
 * A role that signs in by face: the number leads to the page before the face check; the server
 * (with no face on file) asks for a code instead, and that code signs the driver in. With a face on
 * file the server asks for the face check (41030), and once it passed the face sign-in goes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceRoleLoginTest {

    /**
     * The number typed on the phone page and the key of every passport table this test seeds.
     */
    private static final String CELL = "13800138000";

    /**
     * Set before page() is used, because page() reads its container.
     */
    private OneLoginActivity activity;

    @Test
    public void faceRoleSignsInWithTheCodeTheServerAsksFor() throws Exception {
        PassportEndpoints passport = new PassportEndpoints();
        passport.accounts.put(CELL, 560000000001L);
        // No entry is added to faces here, and the test expects that to send this face-login
        // number to a code page after the face button.
        passport.faceLogin.add(CELL);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/passport/", passport);
        server.start();
        try {
            LoginNetConstants.setNetApiHost("http://127.0.0.1:" + server.getAddress().getPort());
            System.setProperty(backend.BackendServer.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            LoginModel.reset();
            LoginStore.getInstance().clear();
            // Built only after both hosts point at this test's server.
            activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();

            ((EditText) page().getView().findViewById(R.id.et_phone)).setText(CELL);
            CheckBox law = page().getView().findViewById(R.id.cb_law);
            if (!law.isChecked()) {
                law.performClick();
            }
            page().getView().findViewById(R.id.btn_next).performClick();
            // For a faceLogin number, the next button leads to PreFaceFragment instead of straight
            // to a code page.
            waitFor(() -> page() instanceof PreFaceFragment);

            ((PreFaceFragment) page()).faceButton.performClick();
            waitFor(() -> page() instanceof VerifyCodeFragment && passport.codeSentTo(CELL) != null);
            ((EditText) page().getView().findViewById(R.id.et_code)).setText(passport.codeSentTo(CELL));
            // LoginStore was cleared before the activity was built, so a nonzero uid is the sign
            // that sign-in finished.
            waitFor(() -> LoginStore.getInstance().getUid() != 0);
            assertEquals(560000000001L, LoginStore.getInstance().getUid());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void accountWithAFaceOnFileSignsInByTheFaceCheck() throws Exception {
        // The host that FaceChecks.start returns is where the login module is pointed; the helper
        // is stopped in finally.
        String host = testsupport.FaceChecks.start();
        // The passport instance that answers "signInByFace" is fetched so the test can seed the
        // same tables the app's requests will read.
        PassportEndpoints passport = (PassportEndpoints) backend.BackendServer.get().handler("signInByFace");
        passport.accounts.put(CELL, 560000000001L);
        passport.faceLogin.add(CELL);
        // The same face string is presented to FrontCamera below, so the check compares a matching
        // pair.
        passport.faces.put(CELL, "face-of-560000000001");
        try {
            LoginNetConstants.setNetApiHost(host);
            LoginModel.reset();
            LoginStore.getInstance().clear();
            // The application is attached to AppContextProvider and granted CAMERA before any page
            // that checks the face is opened.
            AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            frontcamera.FrontCamera.presentFaceOf("face-of-560000000001");
            // the start page opens sign-in through RouteManager, which hands the login module the face check
            Activity start = Robolectric.buildActivity(Activity.class).setup().get();
            // openLogin starts an activity from start; that started intent is passed to
            // buildActivity, so OneLoginActivity receives whatever the route put into it.
            RouteManager.getInstance().openLogin(start, null);
            activity = Robolectric.buildActivity(OneLoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();

            ((EditText) page().getView().findViewById(R.id.et_phone)).setText(CELL);
            CheckBox law = page().getView().findViewById(R.id.cb_law);
            if (!law.isChecked()) {
                law.performClick();
            }
            page().getView().findViewById(R.id.btn_next).performClick();
            waitFor(() -> page() instanceof PreFaceFragment);

            // 41030: the face check of the passport's session passes (the liveness, then the face
            // server's compare), and the retried face sign-in signs in
            ((PreFaceFragment) page()).faceButton.performClick();
            // Checked right after the click and before waitFor idles the looper, so this compare
            // result must already be set when the click returns.
            assertEquals(100000, testsupport.FaceChecks.compare());
            waitFor(() -> LoginStore.getInstance().getUid() != 0);
            assertEquals(560000000001L, LoginStore.getInstance().getUid());
            // The token the app saved must be a ticket that the passport issued for CELL.
            assertEquals(CELL, passport.tickets.get(LoginStore.getInstance().getToken()));
            // No code was sent to CELL, so the sign-in did not fall back to the code path.
            assertNull(passport.codeSentTo(CELL));
        } finally {
            // Clearing the store here keeps this saved login out of later tests; stopping
            // FaceChecks matches the start at the top.
            LoginStore.getInstance().clear();
            testsupport.FaceChecks.stop();
        }
    }

    private Fragment page() {
        // Returns the fragment in the container, or null before a page is added.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }

    /** Lets the passport calls (on their worker threads) finish and their answers run. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds from the first call; the loop then fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs work posted to the main looper, including the app's handling of replies,
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
