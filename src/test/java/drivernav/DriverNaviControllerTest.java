/*
 * Drives the navigation controller with location fixes on a straight north–south route from CAR to
 * DEST, about 1.1 km long, and watches its reroute count, the map's polylines and the arrival
 * callback. `setUp` points the host property at the local backend, which plans the new route.
 * `tearDown` releases the controller and clears the property and fixes, so no test inherits a
 * route or a host. A second test checks that a replan answered after `finishNavi` draws nothing.
 */
package drivernav;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import backend.BackendServer;

import ca.PlannedRoute;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import n8.RouteMarkerManager;
import p3.Route;

/**
 * The self navigation's controller following the car on its route: off the line by more than
 * 50 m it plans again from the car at the backend stand-in (the old line goes); within 30 m of the
 * destination it arrives once, telling the page's arrival callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverNaviControllerTest {

    /**
     * CAR and DEST share longitude 116.3900, so the route is the meridian segment between them and
     * the distance off the line is purely east–west.
     */
    private static final LatLng CAR = new LatLng(39.9000, 116.3900);
    private static final LatLng DEST = new LatLng(39.9100, 116.3900);

    private final Context context = RuntimeEnvironment.getApplication();
    private DriverNaviController controller;

    @Before
    public void setUp() throws Exception {
        // The backend must be running and its URL set before any controller is built, because a
        // reroute request resolves its host from this property.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.release();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
        LocationFixes.reset();
    }

    /**
     * Feeds one GPS fix and drains the main looper, so the controller handles it before the next
     * assertion.
     */
    private void moveCar(LatLng at) {
        Location location = new Location("gps");
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        LocationFixes.give(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingTheLineReplansFromTheCarAndTheEndArrivesOnce() {
        MapView mapView = new MapView(context);
        DidiMap map = mapView.getMap();
        controller = new DriverNaviController(context, map, new naviparams.NaviParams.Builder().build(),
                new RouteMarkerManager(map, context));
        final List<NavArrivedEventBackInfo> arrivals = new ArrayList<>();
        controller.setNavCloseCallback(new DiDiNavigationContract.Callbacks.ArrivalCallback() {
            @Override
            public void onCloseByArrived(NavArrivedEventBackInfo backInfo, boolean isEmulator) {
                arrivals.add(backInfo);
            }

            @Override
            public void onRequestRoute() {
            }

            @Override
            public void onNaviFinished() {
            }
        });
        Route route = new Route(133, 1113);
        route.points.add(CAR);
        route.points.add(DEST);
        // `applyRoute` returns true and draws the first polyline, kept here so its removal can be
        // checked after the replan.
        assertTrue(controller.applyRoute(new PlannedRoute(route)));
        Polyline first = map.polylines.get(0);

        // At latitude 39.905 one degree of longitude is about 111,320 × cos(39.905°) ≈ 85,400 m.
        // So 0.0004° east is about 34 m off the line, under the 50 m limit, and no reroute starts.
        moveCar(new LatLng(39.9050, 116.3904));
        assertEquals("34 m off the line is still on it", 0, controller.rerouteCount);

        // 0.0020° east is about 171 m off the line, well past 50 m, so a single reroute is
        // counted.
        LatLng offRoute = new LatLng(39.9050, 116.3920);
        moveCar(offRoute);
        assertEquals(1, controller.rerouteCount);
        // The replan answer comes back asynchronously. The loop waits up to 20 s, draining the
        // main looper, until the first line is removed.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!first.isRemoved() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // The newest polyline is the replanned route. Its first point equals the off-route fix, so
        // the plan started from the car's position.
        Polyline replanned = map.polylines.get(map.polylines.size() - 1);
        assertTrue(first.isRemoved());
        assertEquals(offRoute.latitude, replanned.getPoints().get(0).latitude, 1e-6);
        assertEquals(offRoute.longitude, replanned.getPoints().get(0).longitude, 1e-6);

        // 0.0003° of latitude is about 33 m short of DEST, just outside the 30 m arrival radius,
        // so nothing arrives yet.
        moveCar(new LatLng(39.9097, 116.3900));
        assertTrue("33 m before the end has not arrived", arrivals.isEmpty());
        // 0.0001° is about 11 m from DEST, inside 30 m, which triggers arrival. The next fix
        // exactly on DEST must not fire a second one, leaving one arrival.
        moveCar(new LatLng(39.9099, 116.3900));
        moveCar(DEST);
        assertEquals(1, arrivals.size());
        assertEquals(DEST.latitude, arrivals.get(0).destPoint.latitude, 1e-6);
        // Arrival also ends the navigation.
        assertFalse(controller.isNavigating());
    }

    @Test
    public void aReplanAnsweredAfterTheNavigationFinishedDrawsNoRoute() {
        MapView mapView = new MapView(context);
        DidiMap map = mapView.getMap();
        controller = new DriverNaviController(context, map, new naviparams.NaviParams.Builder().build(),
                new RouteMarkerManager(map, context));
        Route route = new Route(133, 1113);
        route.points.add(CAR);
        route.points.add(DEST);
        assertTrue(controller.applyRoute(new PlannedRoute(route)));

        // This fix is the same 171 m off the line as in the first test, which starts one replan
        // that is still in flight when `finishNavi` runs.
        moveCar(new LatLng(39.9050, 116.3920));
        assertEquals(1, controller.rerouteCount);
        controller.finishNavi(false);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        // Waits for the in-flight replan to finish, up to 20 s, so its late answer is processed
        // before the polylines are checked.
        while (controller.rerouting && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertFalse(controller.rerouting);
        assertFalse(controller.isNavigating());
        // Every line ever added must be removed. A late answer that drew a new route would leave
        // one line still on the map.
        for (Polyline line : map.polylines) {
            assertTrue(line.isRemoved());
        }
    }
}
