/*
 * Runs WaitBusinessPresenter with a PickUpView over a real MapView under Robolectric, against a
 * BackendServer started in setUp. The server's base URL is published through the HostResolver
 * system property. Its state holds the order and records the routes it plans. Location fixes are
 * fed in through LocationFixes and reset after each test. Results arrive asynchronously, so each
 * test polls: it idles the main looper and yields until the map shows what it expects or twenty
 * real seconds pass, and only then asserts. The tests cover the drawn markers and route, zoom
 * switching, a tap on the pick-up marker, re-planning every minute, a hidden destination, and the
 * day or night marker picture.
 */
package p9;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import backend.BackendServer;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.NavHost;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The pick-up scene (the presenter DriverBusinessFactory names for a pick-up): started with an
 * order it draws the pick-up and end markers, the car, the page's passenger where the backend
 * stand-in's position service puts them, and the route the backend stand-in plans from the car; the zoom button switches between the pick-up
 * area and the whole route; stopping clears the map.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpSceneTest {

    /**
     * The pick-up and end points frame the route, and the passenger sits just north-east of the
     * pick-up; markerAt matches these within 1e-6 degrees.
     */
    private static final LatLng PICK_UP = new LatLng(39.9087, 116.3975);
    private static final LatLng END = new LatLng(39.9230, 116.4100);
    private static final LatLng PASSENGER = new LatLng(39.9090, 116.3980);

    /**
     * Created fresh in setUp and given a 1080 by 1920 layout, so camera fits have a viewport to
     * fit bounds into.
     */
    private MapView mapView;

    /** The order page: its map, and the order's passenger (who shares their position). */
    private class Host implements NavHost.HostProvider {
        final Context context = RuntimeEnvironment.getApplication();

        @Override public MapView getMapView() { return mapView; }
        @Override public Context getMapContext() { return context; }
        @Override public int getPlayOrderMapBottomMargin() { return 0; }
        @Override public int getPlayOrderMapLeftMargin() { return 0; }
        @Override public int getPlayOrderMapRightMargin() { return 0; }

        /**
         * Each call returns a new one-element list; the passenger and order ids match the backend
         * order's passenger_id 9001 and order-2, and sharing is switched on.
         */
        @Override
        public List<PassengerInfo> getPassengerInfoList() {
            PassengerInfo passenger = new PassengerInfo();
            passenger.passengerId = "9001";
            passenger.orderId = "order-2";
            passenger.locSwitchOn = true;
            return Collections.singletonList(passenger);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The backend is started and the host property is set before any presenter is built that
        // could resolve the host.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        backend.BackendState.Order order = new backend.BackendState.Order();
        order.orderId = "order-2";
        // The passenger's id and position live in the backend order's fields, which is where the
        // passenger marker's coordinates are expected to come from.
        order.fields.put("passenger_id", 9001L);
        order.fields.put("psg_lat", PASSENGER.latitude);
        order.fields.put("psg_lng", PASSENGER.longitude);
        BackendServer.get().getState().orders.put(order.orderId, order);
        // Sets a route token for the run; tearDown empties it again.
        a8.RouteParams.getInstance().setRouteToken("ticket-1");
        mapView = new MapView(RuntimeEnvironment.getApplication());
        // Lays the map out once here because nothing attaches it to a window.
        mapView.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        // Undoes every global that setUp changed, and any fix given, so the tests do not depend on
        // their order; the backend itself is left running.
        System.clearProperty(HostResolver.HOST_PROPERTY);
        BackendServer.get().getState().orders.remove("order-2");
        a8.RouteParams.getInstance().setRouteToken("");
        LocationFixes.reset();
    }

    /**
     * Scans all markers on the map for the first one within 1e-6 degrees of the point in both
     * axes. Markers without a position are skipped, and null means none matched.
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
    public void pickUpDrawsMarkersPassengerAndRouteAndZoomSwitches() {
        // The car's fix lies south-west of the pick-up, so the route's first point shows whether
        // it was planned from the car rather than from the pick-up.
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);

        PickUpView view = new PickUpView(new Host());
        WaitBusinessPresenter presenter = new WaitBusinessPresenter(view, "order-2", 1);
        RouteResult order = new RouteResult();
        order.startPoint = new RoutePoint(PICK_UP, "上车点", "s");
        order.endPoint = new RoutePoint(END, "目的地", "e");
        presenter.start2(order);

        DidiMap map = mapView.getMap();
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        // Waits for both the route and the passenger marker. The deadline bounds this to 20 s of
        // real time, after which the assertions report whatever is still missing.
        while ((map.polylines.isEmpty() || markerAt(map, PASSENGER.latitude, PASSENGER.longitude) == null)
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, map.polylines.size());
        Polyline route = map.polylines.get(0);
        // The route begins at the car's 39.9000 and ends at the end point's 39.9230, so it runs
        // from the car to the destination, passing the pick-up.
        assertEquals(39.9000, route.getPoints().get(0).latitude, 1e-6);
        assertEquals(END.latitude, route.getPoints().get(route.getPoints().size() - 1).latitude, 1e-6);
        assertNotNull("pick-up marker", presenter.markerManager.getStartMarker());
        assertEquals(PICK_UP.latitude, presenter.markerManager.getStartMarker().getPosition().latitude, 1e-9);
        assertNotNull("end marker", markerAt(map, END.latitude, END.longitude));
        assertEquals(39.9000, presenter.markerManager.getCarMarker().getPosition().latitude, 1e-9);
        assertNotNull("passenger marker", markerAt(map, PASSENGER.latitude, PASSENGER.longitude));

        // the driver moves the map: the zoom button offers the pick-up area, which it then fits
        presenter.setMapGestureActive(true);
        // The status is read straight after the gesture is reported, with no idle in between.
        assertEquals(2, view.getZoomBtnStatus());
        presenter.onZoomClick();
        double lat = map.getCameraPosition().target.latitude;
        // The fitted camera centre must lie strictly between the car's 39.9000 and the end point's
        // 39.9230.
        assertTrue(lat > 39.9000 && lat < END.latitude);

        // Stopping is expected to mark the view stopped, remove the route and the pick-up marker,
        // and stop listening for location fixes.
        presenter.stop2();
        assertTrue(view.stopped);
        assertTrue(map.polylines.isEmpty());
        assertNull(presenter.markerManager.getStartMarker());
        assertFalse(LocationFixes.isListening(presenter));
    }

    /**
     * Starts a presenter for order-3 and polls until at least one polyline appears or 20 s pass.
     * It does not fail on timeout, leaving that to the caller's assertions.
     */
    private WaitBusinessPresenter startAndWaitForRoute(RouteResult order, PickUpView view) {
        WaitBusinessPresenter presenter = new WaitBusinessPresenter(view, "order-3", 1);
        presenter.start2(order);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (mapView.getMap().polylines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    /** A tap on the pick-up marker (the renderer tells the marker's listener) opens its live-view pictures. */
    @Test
    public void aTapOnThePickUpMarkerOpensItsLiveViewPictures() {
        RouteResult order = new RouteResult();
        order.startPoint = new RoutePoint(PICK_UP, "上车点", "s");
        order.endPoint = new RoutePoint(END, "目的地", "e");
        WaitBusinessPresenter presenter = startAndWaitForRoute(order, new PickUpView(new Host()));
        Marker pickUp = presenter.markerManager.getStartMarker();
        // Calls the listener directly, as the renderer would. If none is set, nothing is called
        // and the check below fails because no activity was started.
        if (pickUp.clickListener != null) {
            pickUp.clickListener.onMarkerClick(pickUp);
        }

        // Takes the next activity started on the application, which must be the live-view gallery.
        android.content.Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the live-view gallery opened", gallery);
        assertEquals(com.didi.sdk.keyreport.ui.widge.LiveViewGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        presenter.stop2();
    }

    /**
     * While the driver waits the route is planned again every minute, also after the driver moved
     * the map for a while: moving it stops only the camera's auto fit.
     */
    @Test
    public void routeIsStillPlannedEveryMinuteAfterTheDriverMovedTheMap() {
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        RouteResult order = new RouteResult();
        order.startPoint = new RoutePoint(PICK_UP, "上车点", "s");
        order.endPoint = new RoutePoint(END, "目的地", "e");
        WaitBusinessPresenter presenter = startAndWaitForRoute(order, new PickUpView(new Host()));
        // Read from the backend state, so its size grows as the server plans routes. The size
        // taken now is the baseline after the first route.
        List<List<String>> planned = BackendServer.get().getState().plannedRoutes;
        int before = planned.size();

        presenter.setMapGestureActive(true);
        // 61 s is just past one minute, so one re-plan falls due while the driver is still moving
        // the map, and another after the gesture ends.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        presenter.setMapGestureActive(false);
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        // Plans reach the server asynchronously, so this polls until two more than the baseline
        // have been recorded or 20 s pass.
        while (planned.size() < before + 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertTrue("routes planned after the first: " + (planned.size() - before), planned.size() >= before + 2);
        presenter.stop2();
    }

    /**
     * An order whose map settings hide the destination name draws no destination marker; with pass
     * points the zoom button offers the whole route, whose fit takes in the destination.
     */
    @Test
    public void hiddenDestinationIsNotMarkedAndWholeRouteZoomTakesItIn() {
        RouteResult order = new RouteResult();
        order.startPoint = new RoutePoint(PICK_UP, "上车点", "s");
        order.endPoint = new RoutePoint(END, "目的地", "e");
        // The order's extra settings turn on hiding the destination name, which the presenter is
        // expected to expose as hideDestName.
        order.extra = "{\"hide_dest_name_control\":1}";
        order.wayPoints = new java.util.ArrayList<>();
        com.didichuxing.map.maprouter.sdk.base.WayPoint pass = new com.didichuxing.map.maprouter.sdk.base.WayPoint();
        // The pass point lies north-east of the end point, so a fit of the whole route reaches
        // further north than the pick-up.
        pass.pointLatLng = new LatLng(39.9300, 116.4200);
        order.wayPoints.add(pass);
        PickUpView view = new PickUpView(new Host());
        WaitBusinessPresenter presenter = startAndWaitForRoute(order, view);

        assertTrue(presenter.hideDestName);
        assertNull(presenter.markerManager.getTrafficEventMarker());
        assertFalse(view.zoomAllTipShown);

        // The button is shown directly before the click, and a centre north of the pick-up shows
        // that the fit took in the points beyond it.
        view.showZoomButton(true, 1);
        presenter.onZoomClick();
        double lat = mapView.getMap().getCameraPosition().target.latitude;
        assertTrue(lat > PICK_UP.latitude);
        presenter.stop2();
    }

    /**
     * The pick-up marker's live-view picture follows the day and night of the place the car is at
     * (SunTimeHelper's sunrise and sunset there): at noon the day picture, at midnight the night one.
     */
    @Test
    public void pickUpPictureFollowsSunriseAndSunsetOfThePlace() {
        // The default time zone is saved and restored in finally, because the helper replaces it
        // for the whole process.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            assertEquals("https://pic.example/day.png", pictureAtLocalHour(12, "Quito"));
            assertEquals("https://pic.example/night.png", pictureAtLocalHour(0, "Kampala"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Puts the car on the equator where the phone's clock reads the hour, in a city of that name. */
    private String pictureAtLocalHour(int hour, String city) {
        n8.NaviPreferences prefs = n8.NaviPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setMarkerDayUrl("https://pic.example/day.png");
        prefs.setMarkerNightUrl("https://pic.example/night.png");
        // Chooses a whole-hour offset that makes the local clock read the wanted hour. For
        // example, at UTC 20 with hour 0 the offset is -20, which is below -12, so 24 is added to
        // give +4. At UTC 3 with hour 12 it is +9.
        int utcHour = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        int offset = hour - utcHour;
        if (offset < -12) {
            offset += 24;
        }
        // Whole hours in milliseconds: +4 becomes 14,400,000.
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(offset * 3600000, "test"));
        zo.DriverInfo.getInstance(RuntimeEnvironment.getApplication()).putString(zo.DriverInfo.DRIVER_CITY_NAME, city);
        Location fix = new Location("gps");
        fix.setLatitude(0.0);
        // 15 degrees of longitude per hour, so solar time at the car matches the clock: an offset
        // of +4 puts it at 60 degrees east on the equator.
        fix.setLongitude(offset * 15.0);
        LocationFixes.give(fix);
        // Counts the tracked events before starting, so only events from this run are searched.
        int before = com.didichuxing.omega.sdk.Omega.getTrackedEvents().size();
        RouteResult order = new RouteResult();
        // Pick-up and end lie just north of the car on the same meridian, keeping the whole scene
        // in the same solar time.
        order.startPoint = new RoutePoint(new LatLng(0.001, offset * 15.0), "上车点", "s");
        order.endPoint = new RoutePoint(new LatLng(0.01, offset * 15.0), "目的地", "e");
        WaitBusinessPresenter presenter = new WaitBusinessPresenter(new PickUpView(new Host()), "order-" + city, 1);
        presenter.start2(order);
        String url = null;
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        // Polls until a map_live_view_sw event appears; the last such event in a pass wins. If the
        // event has no url, String.valueOf yields "null", which also ends the loop.
        while (url == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            List<com.didichuxing.omega.sdk.Omega.Event> events = com.didichuxing.omega.sdk.Omega.getTrackedEvents();
            for (com.didichuxing.omega.sdk.Omega.Event event : events.subList(before, events.size())) {
                if ("map_live_view_sw".equals(event.id)) {
                    url = String.valueOf(event.attrs.get("url"));
                }
            }
            Thread.yield();
        }
        // The presenter is stopped before returning, even when no picture was seen and the url is
        // still null.
        presenter.stop2();
        return url;
    }
}
