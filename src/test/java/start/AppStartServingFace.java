package start;

import android.Manifest;
import android.app.Activity;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.security.diface.FppLandingActV5;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's run of the face check the server puts on an order being served:
 * the signed-in driver grabs an order that carries the face intercept (type 5); the serving page has
 * the app's face check service (the registry's FaceVerifyApi) run it through the face SDK: the
 * liveness page on the camera's frames, which show the driver's face, then the compare page, where
 * the face server compares it; the check passes and the serving page stays open.
 */
public class AppStartServingFace extends AppStartFace {

    @Test
    public void theDriversFacePassesTheServingFaceCheck() throws Exception {
        run = "serving-face";
        faceModelsInPlace();
        MainActivity home = signIn("13800138043");
        goOnline(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the face server's stand-in holds an account's face under its token
        frontcamera.FrontCamera.presentFaceOf(DriverInfoProvider.getInstance().getToken());
        Map<String, Object> order = new LinkedHashMap<>();
        Map<String, Object> faceCheck = new LinkedHashMap<>();
        faceCheck.put("type", 5);
        faceCheck.put("other_data", java.util.Collections.singletonMap("face_session", "face-session-43"));
        order.put("general_intercept_data", faceCheck);
        grabPushedOrder("o-430", "Station", "Airport", order);
        Activity serving = started.get(started.size() - 2);
        if (!(serving instanceof OrderServingActivity)) {
            throw new AssertionError("the liveness page was not opened by the serving page: " + serving);
        }
        System.out.println("== the serving page opened the face check; the camera sees the driver's face");
        throughLivenessPage();
        FppLandingActV5 compare = (FppLandingActV5) started.get(started.size() - 1);
        waitFor(() -> compare.resultShown);
        System.out.println("== the face server compared: " + compare.serviceCode + " " + compare.serviceMessage);
        if (compare.serviceCode != 100000) {
            throw new AssertionError("the driver's face was not passed: " + compare.serviceCode);
        }
        // a passed compare closes its page after a second
        pause(1100);
        waitFor(compare::isFinishing);
        if (serving.isFinishing()) {
            throw new AssertionError("the serving page closed after a passed check");
        }
        System.out.println("== the check passed; the serving page stays");
        show(serving);
    }
}
