/*
 * Each test calls DiFaceRecognizeModelImpl with the JSON a web page would send and a
 * BridgeCallback that adds every JSON answer to the answers list; the assertions then read the
 * session id and face result code from those answers. The face test starts the face-check server,
 * sets the face the front camera shows, and steps each check through its compare before idling the
 * main looper. The mask tests initialize only OneSdkBusiness, or nothing when the parameters are
 * rejected up front. JUnit makes a new instance for each test, so answers starts empty every time.
 */
package com.didichuxing.diface.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.didichuxing.diface.gauze.IDiFaceGauzeCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bridge.BridgeCallback;

/**
 * The face module of the web pages' bridge: a page's face check takes what the page left empty
 * (the token) from the app's own login, checks the face of that account and answers the page
 * with the session and the face code; a page's mask check runs through the OneSdk's collect,
 * which this build does not run for masks, and the page hears the server-error code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceBridgeTest {

    /**
     * Answers in arrival order, so index 0 belongs to the first check a test starts.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * Plays the page's side of the bridge, receiving whatever the module hands back.
     */
    private final BridgeCallback page = new BridgeCallback() {
        @Override
        public void onCallBack(JSONObject result) {
            answers.add(result);
        }
    };

    /**
     * Runs after every test, including the mask tests that never call start.
     */
    @After
    public void tearDown() {
        testsupport.FaceChecks.stop();
    }

    @Test
    public void pageFaceCheckUsesTheLoginsTokenAndAnswersTheFaceCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted on the shadow application before any check begins.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DiFaceRecognizeModelImpl bridge = new DiFaceRecognizeModelImpl(app);
        // start returns the host URL that the page JSON passes on as "host".
        String host = testsupport.FaceChecks.start();

        // The camera shows the face of the token's own account, so this first check is expected to
        // end with code 0.
        frontcamera.FrontCamera.presentFaceOf("ticket-9");
        // The page JSON carries no token; it comes in the separate map as the login's token, along
        // with bizCode 3, the session id and the host.
        bridge.faceRecognize(new JSONObject().put("bizCode", 3).put("sessionId", "h5-session").put("host", host),
                Collections.singletonMap("token", "ticket-9"), page);
        // compare() lets the server's compare run before the next check starts, so the two answers
        // arrive in order.
        testsupport.FaceChecks.compare();
        // The camera now shows a different account's face under the same token, which is expected
        // to come back as code 115.
        frontcamera.FrontCamera.presentFaceOf("ticket-other");
        bridge.faceRecognize(new JSONObject().put("bizCode", 3).put("sessionId", "h5-session").put("host", host),
                Collections.singletonMap("token", "ticket-9"), page);
        testsupport.FaceChecks.compare();
        // Runs the answers that were posted to the main thread before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        assertEquals(0, answers.get(0).getInt("faceResultCode"));
        assertEquals("h5-session", answers.get(0).getString("sessionId"));
        assertEquals(115, answers.get(1).getInt("faceResultCode"));
    }

    @Test
    public void pageMaskCheckIsAnsweredAsNotRunHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The mask path goes through the OneSdk, so it is initialized here; the empty-bizCode test
        // below skips this.
        rw.OneSdkBusiness.initialize(app);
        // bizCode is given as the string "5", where the face check used the number 3.
        new DiFaceRecognizeModelImpl(app).maskRecognize(new JSONObject().put("sessionId", "m-1")
                .put("bizCode", "5").put("token", "ticket-9"), page);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals("m-1", answers.get(0).getString("sessionId"));
        assertEquals(IDiFaceGauzeCallback.UNICODE_SUCCESS_SERVER_ERROR, answers.get(0).getInt("faceResultCode"));
    }

    @Test
    public void pageMaskCheckAfterAnotherStillWaitingIsAnsweredToThisPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        rw.OneSdkBusiness.initialize(app);
        // Collects the codes of the earlier mask check; it is never asserted, since only this
        // page's answer matters here.
        List<Integer> earlier = new ArrayList<>();
        // Starts a mask check for session m-0 and leaves it waiting, before the page starts its
        // own check.
        com.didichuxing.diface.gauze.DiFaceGauze.init(new com.didichuxing.diface.gauze.DiFaceGauzeConfig.Builder(app)
                .setSessionId("m-0").setBizCode("5").setToken("ticket-9").build(), earlier::add);
        new DiFaceRecognizeModelImpl(app).maskRecognize(new JSONObject().put("sessionId", "m-3")
                .put("bizCode", "5").put("token", "ticket-9"), page);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer reaches the page, and it carries the page's own session m-3, not m-0.
        assertEquals(1, answers.size());
        assertEquals("m-3", answers.get(0).getString("sessionId"));
        assertEquals(IDiFaceGauzeCallback.UNICODE_SUCCESS_SERVER_ERROR, answers.get(0).getInt("faceResultCode"));
    }

    @Test
    public void pageMaskCheckWithoutBizCodeIsAnsweredAsWrongParams() throws Exception {
        // An empty bizCode gets its answer during the call itself: the list is read with no looper
        // idle in between.
        new DiFaceRecognizeModelImpl(RuntimeEnvironment.getApplication()).maskRecognize(new JSONObject()
                .put("sessionId", "m-2").put("bizCode", "").put("token", "ticket-9"), page);

        assertEquals(1, answers.size());
        assertEquals(IDiFaceGauzeCallback.UNICODE_FAILED_PARAM_INCORRECT, answers.get(0).getInt("faceResultCode"));
    }
}
