package start;

import android.app.Activity;

import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.NavSpeedInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import ca.PlannedRoute;
import navigation.DriverNavigationPresenterImpl;
import p3.Route;
import w2.ElectronicEyeInfo;

/**
 * The start command's run of the guidance map's camera bubbles: the driver gets an order and goes into
 * full navigation on the way to the pick-up; the navigation engine (a stand-in that finds no cameras of
 * its own) reports two cameras ahead on the route, and the run prints the bubbles the map then holds
 * (two); its speed message for the first camera gives the pick-up page that camera's limit, and its
 * speed report through the message switch's engine callback gives the page the car's speed.
 */
public class AppStartBubble extends AppStart {

    @Test
    public void camerasAheadOnTheGuidanceMap() throws Exception {
        run = "bubble";
        Activity serving = servingOrder("13800138006", "o-510");

        r9.PickupTripPresenter trip = pickupTrip(serving);
        trip.changeToFullNav(false);
        pause(1000);
        DriverNavigationPresenterImpl navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
        Route route = ((PlannedRoute) navigation.route).route;
        ArrayList<ElectronicEyeInfo> ahead = new ArrayList<>();
        ahead.add(camera(4, 60, 0, route.points.get(route.points.size() / 2), 420));
        ahead.add(camera(1, 0, 1, route.points.get(route.points.size() / 3), 210));
        navigation.engine.engineCallback.onCameraListUpdate(route.getRouteId(), ahead);
        settle();

        BubbleManager bubbles = ((DidiMapExt) navigation.map).getBubbleManager();
        List<Bubble> shown = new ArrayList<>(bubbles.getBubbles().values());
        int drawn = 0;
        for (Bubble bubble : shown) {
            Marker marker = bubbles.getMarker(bubble.getId());
            if (marker != null) {
                drawn++;
                System.out.println("== camera bubble " + bubble.getTag() + " at " + bubble.getPosition()
                        + (bubble.getShowInfo() == null ? "" : ", text " + bubble.getShowInfo())
                        + ", picture " + marker.getOptions().icon.bitmap.getWidth() + "x" + marker.getOptions().icon.bitmap.getHeight()
                        + " drawn by " + bubble.getOverlayRect(0).resourcePaths.getKey());
            }
        }
        assertEquals(2, drawn);

        // The engine's speed message for the 60 km/h camera reaches the pick-up presenter's route.
        navigation.engine.naviCallback.onSpeedInfoUpdate(false, 420, ahead.get(0));
        waitFor(() -> trip.route.speedInfo != null && trip.route.speedInfo.limitSpeed == 60, 20_000);
        System.out.println("== speed limit on the page: " + trip.route.speedInfo.limitSpeed + " km/h");

        // The engine's speed report goes through the engine callback its message switch handed the engine
        // (message 1039): the pick-up page gets the car's 43 km/h with the 60 km/h limit.
        NavSpeedInfo speed = new NavSpeedInfo();
        speed.gpsSpeed = 43;
        speed.limitSpeed = 60;
        navigation.engine.messageSwitch.engineCallback.notifySpeedInfo(speed);
        waitFor(() -> trip.route.speedInfo == speed, 20_000);
        System.out.println("== the car's speed on the page: " + trip.route.speedInfo.gpsSpeed + " km/h of "
                + trip.route.speedInfo.limitSpeed);
        show(serving);
    }

    private static ElectronicEyeInfo camera(int eyeType, int speed, int bubbleType, LatLng point, int distance) {
        ElectronicEyeInfo eye = new ElectronicEyeInfo();
        eye.eyeType = eyeType;
        eye.speed = speed;
        eye.bubbleType = bubbleType;
        eye.mapPoint = point;
        eye.distance = distance;
        return eye;
    }

}
