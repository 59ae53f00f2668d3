package start;

import testsupport.LocationFixes;

import android.app.Activity;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;
import com.didi.map.outer.model.Polyline;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;

import org.junit.Test;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ServingEndpoints;

/**
 * The start command's run of the serving page's map: the driver (at a position the phone's GPS gives
 * the location SDK, testsupport.LocationFixes) gets an order, and for each stage (on the way to the
 * pick-up, waiting, on the trip) the run prints the scene the map router started, the markers the map
 * holds and the route's points; on the way to the pick-up, the guidance card of full navigation as the
 * car moves along the route, with the matched point and the next intersection the guidance bridge answered.
 */
public class AppStartMap extends AppStart {

    @Test
    public void eachStagesMap() throws Exception {
        run = "map";
        Activity serving = servingOrder("13800138005", "o-500");
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        BackendState.Order order = BackendServer.get().getState().orders.get("o-500");
        printMap("on the way to the pick-up", serving);
        printGuidance(serving, fix);
        slide(serving, "slide_btn");
        waitFor(() -> order.status == ServingEndpoints.WAITING);
        printMap("waiting for the passenger", serving);
        slide(serving, "slide_btn");
        waitFor(() -> order.status == ServingEndpoints.IN_TRIP);
        printMap("on the trip", serving, fix);
    }

    private void printMap(String stage, Activity page) throws Exception {
        printMap(stage, page, null);
    }

    /**
     * Waits for the stage's route from the backend, then prints the scene, the markers and the route. The
     * send-off scene (carFix given) draws no route: it marks the trip's start and end, and the car once the
     * location engine reports the driver's position (carFix) again.
     */
    private void printMap(String stage, Activity page, Location carFix) throws Exception {
        MapRouterView map = findMap(page.getWindow().getDecorView());
        if (carFix == null) {
            waitFor(() -> !map.getMap().polylines.isEmpty(), 20_000);
        } else {
            waitFor(() -> map.getMap().markers.size() >= 3, 20_000);
            LocationFixes.give(carFix);
        }
        settle();
        System.out.println("== map, " + stage + ": scene " + map.presenter.sceneId + " "
                + map.presenter.dispatcher.presenters.get(map.presenter.sceneId).getClass().getName());
        for (Marker marker : map.getMap().markers) {
            System.out.println("   marker " + marker.getPosition());
        }
        for (Polyline route : map.getMap().polylines) {
            System.out.println("   route " + route.getPoints().size() + " points, from " + route.getPoints().get(0)
                    + " to " + route.getPoints().get(route.getPoints().size() - 1));
        }
        show(page);
    }

    /**
     * The driver starts full navigation on the pick-up's route and drives along it: prints the guidance
     * card at each fix, then goes back to the light view where the run started.
     */
    private void printGuidance(Activity page, Location start) throws Exception {
        MapRouterView map = findMap(page.getWindow().getDecorView());
        r9.PickupTripPresenter trip = (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(map.presenter.sceneId);
        trip.changeToFullNav(false);
        pause(1000);
        DiDiNavigationDefaultView guide = ((BaseOrderView<?>) trip.orderView).naviPresenter;
        NavFullViewV2 card = (NavFullViewV2) guide.navView;
        b3.RouteGuidanceJniWrapper bridge = ((navigation.DriverNavigationPresenterImpl) trip.navigationPresenter).engine.rgEngine;
        for (int i = 1; i <= 3; i++) {
            Location fix = new Location("gps");
            fix.setLatitude(start.getLatitude() + (39.9087 - start.getLatitude()) * i / 4);
            fix.setLongitude(start.getLongitude() + (116.3975 - start.getLongitude()) * i / 4);
            LocationFixes.give(fix);
            settle();
            System.out.println("== guidance at " + fix.getLatitude() + "," + fix.getLongitude() + ": in "
                    + card.normalView.distanceTextView.getText() + card.normalView.distanceUnitTextView.getText()
                    + " " + card.normalView.roadNameTextView.getText() + ", left " + guide.getEDAText() + " " + guide.getETAText()
                    + "; the bridge: matched at " + bridge.getLastMatchedPoint(bridge.getCurRouteId()).attached
                    + ", next intersection in " + bridge.getNextIntersection().segmentLeftDistance + " m");
        }
        show(page);
        trip.changeToLightView();
        LocationFixes.give(start);
        settle();
    }


    /** The driver slides the bottom bar's button to its end, a moment after the last slide (the bar takes a second to come back). */
    private void slide(Activity page, String sliderId) throws InterruptedException {
        pause(1500);
        SliderBottom slider = null;
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            View found = fragment.getView() == null ? null : fragment.getView().findViewById(id(page, sliderId));
            if (found instanceof SliderBottom && found.isShown()) {
                slider = (SliderBottom) found;
            }
        }
        if (slider == null) {
            slider = page.findViewById(id(page, sliderId));
        }
        System.out.println("== slid \"" + slider.getSliderText() + "\"");
        View layout = slider.slideLayout;
        float y = Math.max(1, layout.getHeight() / 2f);
        float start = 2;
        float end = Math.max(layout.getWidth(), 100) - 2;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, start + (end - start) * i / 5, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, end, y, 0));
        pause(1000);
    }
}
