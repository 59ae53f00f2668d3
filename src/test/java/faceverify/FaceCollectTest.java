package faceverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.FaceVerifyApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import registry.ComponentRegistry;
import testsupport.FaceChecks;
import tf.OneSdkManager;

/**
 * A face collection through the registered face check service (FaceVerifyApi, qn.FaceVerifyService),
 * set up as the app sets it up (setHost): the face check's SDK entry hands the OneSdk a car face run
 * for the verification (greatId as its session, the caller's token and business code, the
 * configured host); the car face capture is not in this build, so the run ends as not supported
 * (700009) and the caller hears that code, not collected.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCollectTest {

    @Before
    public void setUp() throws Exception {
        FaceChecks.start();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        FaceChecks.stop();
    }

    @Test
    public void aCarFaceRunIsHandedToTheOneSdkForTheVerification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FaceVerifyApi service = ComponentRegistry.load(FaceVerifyApi.class).get();
        service.setHost(() -> app);

        FaceVerifyApi.FaceParam param = new FaceVerifyApi.FaceParam();
        param.bizCode = 18;
        param.token = "ticket-18";
        param.greatId = "great-18";
        List<Object[]> results = new ArrayList<>();
        service.collectFace(param, (code, success) -> results.add(new Object[]{code, success}));
        long end = System.currentTimeMillis() + 20_000;
        while (results.isEmpty()) {
            assertTrue("the collection was answered", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(BIZ_TYPE.TYPE_CAR_FACE, OneSdkManager.getSdkParam().bizType);
        assertEquals("great-18", OneSdkManager.getSdkParam().sessionId);
        assertEquals("ticket-18", OneSdkManager.getSdkParam().token);
        assertEquals(700009, results.get(0)[0]);
        assertEquals(false, results.get(0)[1]);
    }
}
