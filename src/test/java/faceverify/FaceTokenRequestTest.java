package faceverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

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

import backend.BackendServer;
import registry.ComponentRegistry;

/**
 * A face token request through the registered face check service (FaceVerifyApi, qn.FaceVerifyService):
 * the face check's SDK entry launches the GreatWall brick, whose device step the risk gateway (the
 * backend stand-in) answers; the caller hears 0 when the gateway passed the signed-in driver's
 * token for the verification, 1 when it refused another token.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceTokenRequestTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        synchronized (backend.getState()) {
            backend.getState().driver.ticket = "ticket-18";
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Test
    public void theGatewayPassesTheDriversTokenAndRefusesAnother() throws Exception {
        FaceVerifyApi service = ComponentRegistry.load(FaceVerifyApi.class).get();

        assertEquals(0, requestToken(service, "ticket-18"));
        assertEquals(1, requestToken(service, "ticket-someone-else"));
    }

    private static int requestToken(FaceVerifyApi service, String token) throws InterruptedException {
        FaceVerifyApi.FaceParam param = new FaceVerifyApi.FaceParam();
        param.bizCode = 18;
        param.token = token;
        param.greatId = "great-18";
        List<Integer> codes = new ArrayList<>();
        service.requestFaceToken(param, codes::add);
        long end = System.currentTimeMillis() + 20_000;
        while (codes.isEmpty()) {
            assertTrue("the token request was answered", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return codes.get(0);
    }
}
