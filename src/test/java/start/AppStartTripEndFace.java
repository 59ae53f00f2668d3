package start;

import android.Manifest;
import android.app.Activity;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.security.diface.FppLandingActV5;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's run of the face check the server asks for at a trip's end: the
 * signed-in driver goes online and serves an order to its end; the server wants the face checked
 * before the next order, so the trip end page's continue has the app's face check service run it
 * through the face SDK: the liveness page on the camera's frames, which show the driver's face, then
 * the face server's compare; the passed result goes back to the trip end page, which closes with the
 * driver still online (a failed one takes the driver offline).
 */
public class AppStartTripEndFace extends AppStartFace {

    @Test
    public void theDriversFacePassesTheTripEndFaceCheck() throws Exception {
        run = "trip-end-face";
        faceModelsInPlace();
        MainActivity home = signIn("13800138044");
        goOnline(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the face server's stand-in holds an account's face under its token
        frontcamera.FrontCamera.presentFaceOf(DriverInfoProvider.getInstance().getToken());
        Activity serving = grabPushedOrder("o-440", "Station", "Airport");
        BackendState state = BackendServer.get().getState();
        BackendState.Order order = state.orders.get("o-440");
        ServingEndpoints.requireFaceCheck(state, "o-440", "face-session-44");
        slideBottomBar(serving, "slide_btn");
        waitFor(() -> order.status == ServingEndpoints.WAITING);
        slideBottomBar(serving, "slide_btn");
        waitFor(() -> order.status == ServingEndpoints.IN_TRIP);
        slideBottomBar(serving, "slide_btn");
        slideBottomBar(serving, "sl_bottom_finish");
        waitFor(() -> order.status == ServingEndpoints.COMPLETED);
        System.out.println("== the order is finished at the server, which asks for a face check at its end");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        followStartedActivities();
        TripEndActivity tripEnd = (TripEndActivity) front();
        waitFor(() -> tripEnd.bodyView != null);
        tap(tripEnd, com.peltelin.driver.R.id.btn_right);
        // the face SDK asks the face server (on the requests' threads) and runs its delays on the app's clock
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            pause(100);
        }
        System.out.println("== the trip end page opened the face check; the camera sees the driver's face");
        throughLivenessPage();
        FppLandingActV5 compare = (FppLandingActV5) started.get(started.size() - 1);
        waitFor(() -> compare.resultShown);
        if (compare.serviceCode != 100000 || !backend.Endpoints.FACE_LIVENESS.passed("face-session-44")) {
            throw new AssertionError("the trip end's face check session was not passed: " + compare.serviceCode);
        }
        System.out.println("== the face server compared: " + compare.serviceCode + " " + compare.serviceMessage
                + "; it passed the trip end's session face-session-44");
        // a passed compare closes its page after a second, and the trip end page gets the result
        pause(1100);
        waitFor(() -> compare.isFinishing() && tripEnd.isFinishing());
        if (!state.driver.online || !OnlineStateBusinessService.getInstance().isOnline()) {
            throw new AssertionError("the driver was taken offline: the trip end page got a failed check");
        }
        System.out.println("== the check passed: the trip end page closed, the driver is online for the next order");
    }
}
