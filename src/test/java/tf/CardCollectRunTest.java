package tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.audio.listener.CollectCallback;
import backend.Endpoints;
import testsupport.FaceChecks;

/**
 * A OneSdk card run (TYPE_OCR) as the app starts it (rw/OneSdkBusiness.collect) over the page on
 * top: each card's capture page (CollectPresenter over the vertical detect view) runs the camera
 * engine's preview from the camera, the driver takes the picture and uses it, it is uploaded to
 * the face server, and after the last card the run hands its result back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardCollectRunTest {

    private ActivityController<FragmentActivity> page;
    private CollectResult result;

    @Before
    public void setUp() throws Exception {
        String host = FaceChecks.start();
        rw.OneSdkBusiness.initialize(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(page.get());
        container.setId(R.id.detect_layout_container);
        page.get().setContentView(container);
        OneSdkParam param = new OneSdkParam();
        param.bizType = BIZ_TYPE.TYPE_OCR;
        param.oneId = "one-31";
        param.token = "ticket-31";
        param.bizCode = 2001;
        param.host = host + "/";
        param.cardArray = Arrays.asList("SFZ1", "SFZ2");
        rw.OneSdkBusiness.collect(param, new CollectCallback() {
            @Override
            public void onResult(CollectResult collectResult) {
                result = collectResult;
            }
        });
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (OneSdkManager.getEngine() != null) {
            OneSdkManager.getEngine().release(0);
            OneSdkManager.setEngine(null);
        }
        OneSdkManager.setCollector(null);
        OneSdkManager.setProcessing(false);
        Endpoints.ONESDK_COLLECT.pictures.clear();
        FaceChecks.stop();
    }

    /** Takes the card on its capture page once the camera's preview runs, uses it, and waits for its upload. */
    private void takeAndUse(int uploads) {
        waitForPreview();
        page.get().findViewById(R.id.vertical_btn_takephoto).performClick();
        assertEquals("the picture is offered for upload", View.VISIBLE,
                page.get().findViewById(R.id.confirm_upload).getVisibility());
        CameraEngine card = OneSdkManager.getEngine();
        page.get().findViewById(R.id.use_current_pic).performClick();
        // the server takes it, and the run goes on (the next card's page, or the run's end)
        for (int i = 0; i < 300 && (uploaded() < uploads || (OneSdkManager.getEngine() == card && result == null)); i++) {
            FaceChecks.pause();
        }
        assertEquals(uploads, uploaded());
    }

    private static void waitForPreview() {
        for (int i = 0; i < 300 && (OneSdkManager.getEngine() == null || OneSdkManager.getEngine().getState() != 2); i++) {
            FaceChecks.pause();
        }
        assertEquals("the camera's preview runs", 2, OneSdkManager.getEngine().getState());
    }

    private static int uploaded() {
        java.util.List<byte[]> kept = Endpoints.ONESDK_COLLECT.pictures.get("one-31");
        return kept == null ? 0 : kept.size();
    }

    @Test
    public void eachCardIsTakenUploadedAndTheRunEndsWithTheServersAnswers() throws Exception {
        takeAndUse(1);
        takeAndUse(2);
        for (int i = 0; i < 300 && result == null; i++) {
            FaceChecks.pause();
        }
        assertNotNull("the run handed its result back", result);
        assertEquals(100000, result.code);
        assertEquals("one-31-1", result.data.getJSONObject("SFZ1").getString("picId"));
        assertEquals("one-31-2", result.data.getJSONObject("SFZ2").getString("picId"));
        byte[] picture = Endpoints.ONESDK_COLLECT.pictures.get("one-31").get(0);
        assertEquals(0xFF, picture[0] & 0xff);
        assertEquals(0xD8, picture[1] & 0xff);
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void theCameraClosedWhileThePageWaitedRestartsItsPreview() {
        waitForPreview();
        CameraEngine engine = OneSdkManager.getEngine();
        page.pause();
        // the page came back while the camera was still closing: the wait's check finds it closed
        new CloseCameraTimerTask(new CameraActivityCallbacks(engine, page.get()), System.currentTimeMillis(), 10000,
                new java.util.Timer(), page.get()).run();
        boolean waiting = engine.needsRestart();
        page.resume();
        assertFalse("the preview runs again", waiting);
    }

    @Test
    public void thePageGoingAwayPausesTheCameraAndItsEndReleasesIt() {
        waitForPreview();
        CameraEngine engine = OneSdkManager.getEngine();
        page.pause();
        assertTrue("the preview waits for the page", engine.needsRestart());
        page.resume();
        assertFalse(engine.needsRestart());
        assertEquals(2, engine.getState());
        page.pause().stop().destroy();
        page = null;
        assertEquals("the page's end releases the camera", 0, engine.getState());
    }
}
