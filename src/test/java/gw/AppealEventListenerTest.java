package gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.security.diface.FppLandingActV5;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.appeal.internal.AppealCancelEvent;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import b00.ErrorCode2;
import b00.H5CancelEvent;
import testsupport.FaceChecks;

/**
 * The face run's appeal listener on the face SDK's bus: a face check whose compare was refused
 * (the compare page still open) hears the appeal's answer. In h5 mode the answer ends the run with
 * the appeal's code, which the face SDK hands its caller; the listener hears one answer only. The
 * appeal pages' own leave (general mode) only lets the listener go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppealEventListenerTest {

    private String host;
    private final List<DiFaceResult> results = new ArrayList<>();
    private ActivityController<FppLandingActV5> page;

    @Before
    public void setUp() throws Exception {
        host = FaceChecks.start();
        rw.OneSdkBusiness.initialize(RuntimeEnvironment.getApplication());
        DiFaceFacade.getInstance().initialize(new DiFaceConfig.Builder()
                .context(RuntimeEnvironment.getApplication()).build());
        page = refusedCompare();
    }

    @After
    public void tearDown() {
        // the run a test leaves open ends as the driver leaves the refused compare, so the next face
        // check in this sandbox can start
        page.get().findViewById(com.didi.security.diface.R.id.landing_exit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.destroy();
        FaceChecks.stop();
    }

    /** Another face than the account's: the compare page shows the refusal, the run still open. */
    private ActivityController<FppLandingActV5> refusedCompare() {
        frontcamera.FrontCamera.presentFaceOf("ticket-someone-else");
        DiFaceParam param = new DiFaceParam();
        param.setAccessToken("ticket-7");
        param.setSessionId("face-session-1");
        param.setBizCode(2);
        param.setHost(host + "/");
        DiFaceFacade.getInstance().start(param, new com.didichuxing.diface.DiFace.IDiFaceCallback() {
            @Override
            public void onFinished(DiFaceResult result) {
                results.add(result);
            }
        });
        FaceChecks.liveness();
        Intent compare = null;
        for (int i = 0; i < 500 && compare == null; i++) {
            FaceChecks.pause();
            compare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the compare page opens after the liveness", compare);
        ActivityController<FppLandingActV5> compared = Robolectric.buildActivity(FppLandingActV5.class, compare).setup();
        for (int i = 0; i < 500 && !compared.get().resultShown; i++) {
            FaceChecks.pause();
        }
        assertEquals(0, results.size());
        return compared;
    }

    @Test
    public void anH5AppealsAnswerEndsTheRunOnce() {
        BusUtils.register(new AppealEventListener(true));
        // the appeal server's "in progress" (category 2)
        BusUtils.post(new ErrorCode2(100004, "appeal under review"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(DiFaceResult.ResultCode.FAILED_APPEAL_UNDERWAY, results.get(0).resultCode);
        // the listener went with its answer: a later cancel ends nothing more
        BusUtils.post(new H5CancelEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void theAppealPagesLeaveLetsTheListenerGo() {
        BusUtils.register(new AppealEventListener(true));
        BusUtils.post(new AppealCancelEvent(100001, "人脸比对不一致", 1));
        BusUtils.post(new H5CancelEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.size());
    }
}
