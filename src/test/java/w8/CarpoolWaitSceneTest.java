/*
 * CarpoolWaitBusinessPresenter runs on a NavigationPresenter built over a Host page with a
 * laid-out MapView. The full test points HostResolver at a local BackendServer holding the order
 * with a passenger position, then sets a route token and a GPS fix. It starts the presenter with a
 * two-order route and polls until the passenger marker appears. It then checks the markers, the
 * camera and the zoom button, and that stop2 clears everything. The second test needs no server: a
 * route with no orders gets only a start marker. tearDown resets the location fixes, and it clears
 * the order, the token and the property only when the host property is set.
 */
package w8;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.NavHost;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRoute;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import backend.BackendServer;
import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The car-pool wait scene (the presenter DriverBusinessFactory names for a car-pool order's
 * wait): the first passenger's pick-up point is marked, the page's passengers are drawn where the
 * backend stand-in's position service puts them and the camera keeps the car, the pick-up and the passengers in view; stopping clears the map.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpoolWaitSceneTest {

    /**
     * The second pick-up's latitude, 39.9150, is the upper bound of the camera check.
     */
    private static final LatLng FIRST_PICK_UP = new LatLng(39.9087, 116.3975);
    private static final LatLng SECOND_PICK_UP = new LatLng(39.9150, 116.4050);

    @After
    public void tearDown() {
        LocationFixes.reset();
        // Only the first test sets the host property, so this check keeps the second test's
        // teardown away from a server it never started.
        if (System.getProperty(HostResolver.HOST_PROPERTY) != null) {
            BackendServer.get().getState().orders.remove("carpool-1");
            a8.RouteParams.getInstance().setRouteToken("");
            System.clearProperty(HostResolver.HOST_PROPERTY);
        }
    }

    /** The order page: its map, and the order's passenger (who shares their position). */
    private static class Host implements NavHost.HostProvider {
        final Context context = RuntimeEnvironment.getApplication();
        /**
         * The map view sits on the application context; each test lays it out so the map has a
         * size.
         */
        final MapView mapView = new MapView(context);

        @Override public MapView getMapView() { return mapView; }
        @Override public Context getMapContext() { return context; }
        @Override public int getPlayOrderMapBottomMargin() { return 0; }
        @Override public int getPlayOrderMapLeftMargin() { return 0; }
        @Override public int getPlayOrderMapRightMargin() { return 0; }

        /**
         * One passenger, 9101 on order carpool-1, with location sharing on; these match the order
         * the first test puts in the backend state.
         */
        @Override
        public List<PassengerInfo> getPassengerInfoList() {
            PassengerInfo passenger = new PassengerInfo();
            passenger.passengerId = "9101";
            passenger.orderId = "carpool-1";
            passenger.locSwitchOn = true;
            return Collections.singletonList(passenger);
        }
    }

    /**
     * Scans the map's markers for one within 1e-6 degrees of the point, about 0.1 m in latitude,
     * and returns null when there is none.
     */
    private static Marker markerAt(DidiMap map, double lat, double lng) {
        for (Marker marker : map.markers) {
            com.didi.map.outer.model.LatLng p = marker.getPosition();
            if (p != null && Math.abs(p.latitude - lat) < 1e-6 && Math.abs(p.longitude - lng) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void carpoolWaitMarksFirstPickUpAndPassengersAndStopClears() throws Exception {
        // From here on, host lookups resolve to the local server.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        BackendState.Order order = new BackendState.Order();
        order.orderId = "carpool-1";
        // The passenger marker expected at 39.9095, 116.3990 comes from these order fields.
        order.fields.put("passenger_id", 9101L);
        order.fields.put("psg_lat", 39.9095);
        order.fields.put("psg_lng", 116.3990);
        BackendServer.get().getState().orders.put(order.orderId, order);
        // A non-empty route token for the presenter's requests; tearDown resets it to empty.
        a8.RouteParams.getInstance().setRouteToken("ticket-1");
        Host host = new Host();
        // The 1080×1920 layout gives the map a viewport for fitting the camera.
        host.mapView.layout(0, 0, 1080, 1920);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        // The car's fix at 39.9000, 116.3900 lies south-west of both pick-ups and the passenger.
        LocationFixes.give(fix);

        NavigationPresenter view = new NavigationPresenter(host);
        CarpoolWaitBusinessPresenter presenter = new CarpoolWaitBusinessPresenter(view, "carpool-1", 2);
        CarpoolRoute route = new CarpoolRoute();
        route.startPoint = new RoutePoint(FIRST_PICK_UP, "上车点", "s");
        route.endPoint = new RoutePoint(new LatLng(39.9300, 116.4200), "目的地", "e");
        route.orders = Arrays.asList(new CarpoolOrder(FIRST_PICK_UP, 1), new CarpoolOrder(SECOND_PICK_UP, 2));
        // The passenger marker appears only later, so the test polls for it after start2.
        presenter.start2(route);
        DidiMap map = host.mapView.getMap();
        long deadline = System.currentTimeMillis() + 20_000;
        // The loop stops on the marker or after 20 s; a timeout falls through to the assertions,
        // which then name what is missing.
        while (markerAt(map, 39.9095, 116.3990) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Only one pick-up is in the route data, although the route lists two orders.
        assertEquals(1, presenter.markerManager.getRouteData().size());
        assertNotNull("first pick-up", markerAt(map, FIRST_PICK_UP.latitude, FIRST_PICK_UP.longitude));
        assertNotNull("passenger", markerAt(map, 39.9095, 116.3990));
        // The target lies between the car's 39.9000 and 39.9150, so the camera has moved off the
        // car toward the pick-up and the passenger.
        double lat = map.getCameraPosition().target.latitude;
        assertTrue(lat > 39.9000 && lat < SECOND_PICK_UP.latitude);

        presenter.setMapGestureActive(true);
        // With a map gesture active, the wait widget's zoom button is enabled.
        assertTrue(view.waitWidget.zoomButton.isEnabled());

        // stop2 releases the widget, removes every marker and stops listening for location.
        presenter.stop2();
        assertTrue(view.waitWidget.released);
        assertTrue(map.markers.isEmpty());
        assertFalse(LocationFixes.isListening(presenter));
    }

    /** A car-pool route without orders marks its start instead of a pick-up. */
    @Test
    public void routeWithoutOrdersMarksItsStart() {
        Host host = new Host();
        host.mapView.layout(0, 0, 1080, 1920);
        NavigationPresenter view = new NavigationPresenter(host);
        CarpoolWaitBusinessPresenter presenter = new CarpoolWaitBusinessPresenter(view, "carpool-2", 2);
        CarpoolRoute route = new CarpoolRoute();
        route.startPoint = new RoutePoint(SECOND_PICK_UP, "起点", "s");
        route.endPoint = new RoutePoint(new LatLng(39.9300, 116.4200), "目的地", "e");
        // This route sets no orders list, so only its start point can be marked.
        presenter.start2(route);
        shadowOf(Looper.getMainLooper()).idle();

        // Route data stays empty, and the single start marker sits on the route's start point.
        assertTrue(presenter.markerManager.getRouteData().isEmpty());
        assertEquals(SECOND_PICK_UP.latitude, presenter.markerManager.getStartMarker().getPosition().latitude, 1e-9);
        assertEquals(1, presenter.markerManager.getStartData().size());
        presenter.stop2();
    }
}
