package start;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ca.PlannedRoute;
import navigation.DriverNavigationPresenterImpl;
import p3.Route;
import w2.ElectronicEyeInfo;

/**
 * The start command's run of the guidance map's camera bubbles: the driver gets an order and goes into
 * full navigation on the way to the pick-up; the navigation engine (a stand-in that finds no cameras of
 * its own) reports two cameras ahead on the route, and the run prints the bubbles the map then holds.
 */
public class AppStartBubble extends AppStart {

    @Test
    public void camerasAheadOnTheGuidanceMap() throws Exception {
        run = "bubble";
        MainActivity home = signIn("13800138006");
        goOnline(home);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        DIDILocationManager.getInstance(home).setLocation(DIDILocation.fromLocation(fix));
        java.util.Map<String, Object> points = new java.util.LinkedHashMap<>();
        points.put("from_lat", 39.9087);
        points.put("from_lng", 116.3975);
        points.put("to_lat", 39.9230);
        points.put("to_lng", 116.4100);
        Activity serving = grabPushedOrder("o-510", "Station", "Airport", points);

        MapRouterView map = findMap(serving.getWindow().getDecorView());
        waitFor(() -> !map.getMap().polylines.isEmpty(), 20_000);
        r9.PickupTripPresenter trip = (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(map.presenter.sceneId);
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
        for (Bubble bubble : shown) {
            Marker marker = bubbles.getMarker(bubble.getId());
            if (marker != null) {
                System.out.println("== camera bubble " + bubble.getTag() + " at " + bubble.getPosition()
                        + (bubble.getShowInfo() == null ? "" : ", text " + bubble.getShowInfo())
                        + ", picture " + marker.getOptions().icon.bitmap.getWidth() + "x" + marker.getOptions().icon.bitmap.getHeight()
                        + " drawn by " + bubble.getOverlayRect(0).resourcePaths.getKey());
            }
        }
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

    private static MapRouterView findMap(View view) {
        if (view instanceof MapRouterView) {
            return (MapRouterView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapRouterView map = findMap(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }
}
