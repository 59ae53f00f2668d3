/*
 * Runs the trip detail presenter against a MapView laid out at 1080 by 1920. setUp starts the
 * backend and points HostResolver at it, and each test builds a host provider that returns that
 * map view with zero margins, wraps it in SfcTravelDetailView and creates the presenter. start2
 * gets a trip with start and end points, and the tests poll the main looper until a polyline
 * appears, then inspect the map's polylines, markers and camera. stop2 must leave the map with no
 * polylines, and in the first test no markers. tearDown clears the host property and the queued
 * location fixes.
 */
package o9;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.RectF;
import android.location.Location;
import android.os.Looper;

import backend.BackendServer;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.NavHost;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.NavPoint;
import com.didichuxing.map.maprouter.sdk.base.TravelDetailContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The ride-sharing trip detail scene (the presenter DriverBusinessFactory names for a trip
 * detail): it draws the route the backend stand-in plans from the trip's start to its end, with
 * the start and end markers, fits the camera inside the page's padding and moves the car with the
 * fixes; stopping clears the map.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDetailSceneTest {

    /**
     * END lies north-east of START; the checks compare latitudes only.
     */
    private static final LatLng START = new LatLng(39.9087, 116.3975);
    private static final LatLng END = new LatLng(39.9230, 116.4100);

    private MapView mapView;

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        mapView = new MapView(RuntimeEnvironment.getApplication());
        // Laying the view out gives the map a size into which the camera can fit the route.
        mapView.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
        LocationFixes.reset();
    }

    @Test
    public void tripDetailDrawsTheBackendRouteWithStartEndAndCar() {
        final Context context = RuntimeEnvironment.getApplication();
        NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        };
        SfcTravelDetailView view = new SfcTravelDetailView(host);
        // RectF takes left, top, right, bottom, so the padding is 40 at the sides, 100 at the top
        // and 600 at the bottom.
        TravelDetailPresenter presenter = new TravelDetailPresenter(view, "sfc-1", 1, new RectF(40, 100, 40, 600));
        TravelDetailContract trip = new TravelDetailContract();
        trip.startPoint = new NavPoint(START, "起点", "s");
        trip.endPoint = new NavPoint(END, "终点", "e");
        presenter.start2(trip);

        DidiMap map = mapView.getMap();
        // The route comes from a backend request, so the test waits up to 20 s, idling the main
        // looper and yielding so other threads can run.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (map.polylines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        // Identity check: the view's route view must be this very presenter.
        assertTrue(view.routeView == presenter);
        assertEquals(1, map.polylines.size());
        Polyline route = map.polylines.get(0);
        assertEquals(START.latitude, route.getPoints().get(0).latitude, 1e-6);
        assertEquals(END.latitude, route.getPoints().get(route.getPoints().size() - 1).latitude, 1e-6);
        assertEquals(START.latitude, presenter.mapDrawMarker.getStartMarker().getPosition().latitude, 1e-6);
        assertEquals(END.latitude, presenter.mapDrawMarker.getEndMarker().getPosition().latitude, 1e-6);
        double lat = map.getCameraPosition().target.latitude;
        // The camera target must fall within 0.02 of the span from 39.9087 to 39.9230, that is
        // between 39.8887 and 39.9430.
        assertTrue(lat > START.latitude - 0.02 && lat < END.latitude + 0.02);

        Location fix = new Location("gps");
        fix.setLatitude(39.9100);
        fix.setLongitude(116.3990);
        // The fix at 39.9100 is delivered by the idle that follows, and the car marker must sit
        // exactly at that latitude.
        LocationFixes.give(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(presenter.mapDrawMarker.getCarMarker());
        assertEquals(39.9100, presenter.mapDrawMarker.getCarMarker().getPosition().latitude, 1e-9);

        // Checked right after stop2 with no idle, so the route and markers must be removed at
        // once.
        presenter.stop2();
        assertTrue(map.polylines.isEmpty());
        assertTrue(map.markers.isEmpty());
    }

    /** Stopped and started again (the page back in front), the trip detail draws its route again. */
    @Test
    public void startedAgainAfterAStopTheRouteIsDrawnAgain() {
        final Context context = RuntimeEnvironment.getApplication();
        NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        };
        // No padding is passed here.
        TravelDetailPresenter presenter = new TravelDetailPresenter(new SfcTravelDetailView(host), "sfc-3", 1, null);
        TravelDetailContract trip = new TravelDetailContract();
        trip.startPoint = new NavPoint(START, "起点", "s");
        trip.endPoint = new NavPoint(END, "终点", "e");
        DidiMap map = mapView.getMap();
        // Two rounds of start and stop: each start must draw exactly one route, so a restart
        // neither adds a second polyline nor draws none.
        for (int start = 0; start < 2; start++) {
            presenter.start2(trip);
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
            while (map.polylines.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            assertEquals("routes drawn at start " + (start + 1), 1, map.polylines.size());
            presenter.stop2();
            assertTrue(map.polylines.isEmpty());
        }
    }

    /** Without a route the camera still frames the trip's start, end and pass points. */
    @Test
    public void withoutARouteTheCameraFramesTheTripPoints() {
        // With no backend host set, start2 draws no route and the camera is fitted to the trip
        // points alone.
        System.clearProperty(HostResolver.HOST_PROPERTY);
        final Context context = RuntimeEnvironment.getApplication();
        NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        };
        TravelDetailPresenter presenter = new TravelDetailPresenter(new SfcTravelDetailView(host), "sfc-2", 1, null);
        TravelDetailContract trip = new TravelDetailContract();
        trip.startPoint = new NavPoint(START, "起点", "s");
        trip.endPoint = new NavPoint(END, "终点", "e");
        com.didichuxing.map.maprouter.sdk.base.PathPoint pass = new com.didichuxing.map.maprouter.sdk.base.PathPoint();
        pass.pointLatLng = new LatLng(39.8800, 116.3800);
        trip.pathPoints = java.util.Collections.singletonList(pass);
        presenter.start2(trip);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(3);
        // Waits up to 3 s for the presenter's map view to be set, then idles once more so the
        // camera update runs.
        while (presenter.mapView == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(mapView.getMap().polylines.isEmpty());
        double lat = mapView.getMap().getCameraPosition().target.latitude;
        // The pass point at 39.8800 and END at 39.9230 bound the points, START at 39.9087 lying
        // between them, so the centre is 39.9015, checked to within 0.001.
        assertEquals((39.8800 + END.latitude) / 2, lat, 1e-3);
        presenter.stop2();
    }
}
