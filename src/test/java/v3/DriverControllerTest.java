/*
 * Tests DriverController as a whole. A hand-built RoutePlanDescriptor with its protobuf engine
 * pack is set, attached to a map and navigated, and each NaviListener or RouteListener call is
 * caught by a dynamic proxy as a string of method name and arguments. Location fixes are fed in
 * directly, and the main looper is idled so posted callbacks run before the checks. Other tests
 * drive the switch between pushed and pulled traffic and the ordering of ETAs, the rule that
 * dragging the map hides the car for five seconds, and rerouting from an off-route signal through
 * the BackendServer, whose base URL goes in through a system property.
 */
package v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.didi.hawiinav.core.engine.car.CarSignal;
import com.didi.hawiinav.outer.navigation.NaviController;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.outer.json.TrafficData;
import com.didi.sdk.business.api.HostResolver;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import ca.LocationInfo2;
import g7.NaviListener;
import g7.RouteListener;
import j3.NavigationManager;
import j3.RoutePlanDescriptor;
import p3.Route;
import p3.RoutePointInfo;

/**
 * The driver's route control as the order-trip pages use it: it is handed a route and the driver's
 * positions, draws the route on the map, runs navigation on it and reports the guidance to its
 * listener until it stops; the traffic and map-gesture rules it keeps on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverControllerTest {

    /**
     * A to B is about 556 m north and B to C about 682 m east, close to the route's 1240 m in all.
     */
    private static final LatLng A = new LatLng(39.9000, 116.4000);
    private static final LatLng B = new LatLng(39.9050, 116.4000);
    private static final LatLng C = new LatLng(39.9050, 116.4080);

    /** A -> B on "North Road", then B -> C on "East Street", passing B; with its engine pack, as the route server sends it. */
    private static RoutePlanDescriptor route() throws IOException {
        // 1240 is the total that getRemainingDistance(1) gives back below.
        Route route = new Route(5, 1240);
        route.setRouteName("101");
        route.points.addAll(Arrays.asList(A, B, C));
        route.roadnames.add(section("North Road", 0, 1));
        route.roadnames.add(section("East Street", 1, 2));
        RoutePointInfo pass = new RoutePointInfo();
        pass.coorIndex = 1;
        pass.poiLatlng = B;
        // The pass point at B carries 556 m, the distance getRemainingDistance(0) gives back
        // below.
        route.addPassPoint(pass, 2, 556);
        // Field 1 holds 101, each field 5 a point as longitude then latitude, and each field 9 a
        // road name with its start index nested in field 2.
        ByteString info = message(out -> {
            out.writeUInt64(1, 101);
            for (LatLng p : route.points) {
                out.writeBytes(5, message(point -> { point.writeDouble(1, p.longitude); point.writeDouble(2, p.latitude); }));
            }
            for (RouteSectionWithName section : route.roadnames) {
                out.writeBytes(9, message(name -> { name.writeString(1, section.roadName);
                    name.writeBytes(2, message(begin -> begin.writeInt32(2, section.startNum))); }));
            }
        });
        // The pack is wrapped once more as field 2 of an outer message before it goes into rgdata.
        route.rgdata = message(out -> out.writeBytes(2, info)).toByteArray();
        return new RoutePlanDescriptor(route);
    }

    /**
     * Lets lambdas write fields while throwing IOException, which the standard functional
     * interfaces do not allow.
     */
    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    /** A protobuf message of the fields written. */
    private static ByteString message(Fields fields) throws IOException {
        ByteString.Output bytes = ByteString.newOutput();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers, so without the flush the bytes could be missing or cut short.
        out.flush();
        return bytes.toByteString();
    }

    private static RouteSectionWithName section(String name, int start, int end) {
        RouteSectionWithName section = new RouteSectionWithName();
        section.roadName = name;
        section.startNum = start;
        section.endNum = end;
        return section;
    }

    private static LocationInfo2 fix(double latitude, double longitude) {
        LocationInfo2 fix = new LocationInfo2();
        fix.latitude = latitude;
        fix.longitude = longitude;
        fix.provider = LocationInfo2.GPS_PROVIDER;
        fix.time = System.currentTimeMillis();
        return fix;
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Each call becomes its name plus deepToString of its arguments, e.g. onTitleChanged[East
        // Street]; returning null suits the void callbacks used here.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    return null;
                });
    }

    /**
     * Keeps the last call with arguments and strips "name[" and "]", so "onTitleChanged[East
     * Street]" gives "East Street"; gives null if none, and calls without arguments never match
     * since they lack "[".
     */
    private static String last(List<String> calls, String name) {
        String found = null;
        for (String call : calls) {
            if (call.startsWith(name + "[")) {
                found = call.substring(name.length() + 1, call.length() - 1);
            }
        }
        return found;
    }

    @Test
    public void drawsTheRouteAndReportsGuidanceAlongItUntilStopped() throws IOException {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        DidiMap map = mapView.getMap();
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        controller.setNaviListener(recorder(NaviListener.class, calls));
        controller.setMapView(mapView);
        controller.createOverlay();

        // The route is set, the map attached and navigation started in this order before any
        // position comes in.
        controller.setRoute(route(), false);
        controller.attachToMap(map, false);
        controller.startNavi();

        // One polyline carrying the route's three points, ending at C.
        assertEquals(1, map.polylines.size());
        Polyline line = map.polylines.get(0);
        assertEquals(3, line.getPoints().size());
        assertEquals(C.longitude, line.getPoints().get(2).longitude, 1e-9);
        assertEquals("101", controller.getCurrentRoute().getRouteId());
        // Index 0 gives the pass point's 556 m, index 1 the whole route's 1240 m and index 2
        // nothing.
        assertEquals(556, controller.getRemainingDistance(0));
        assertEquals(120, controller.getRemainingTime(0));
        assertEquals(1240, controller.getRemainingDistance(1));
        assertEquals(0, controller.getRemainingDistance(2));

        // Halfway along North Road: the next step turns into East Street, about 278 m ahead.
        controller.onLocationChanged(fix(39.9025, 116.4000), 0, "");
        // The fix is halfway along North Road; idling delivers the guidance posted to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("East Street", last(calls, "onTitleChanged"));
        // About 278 m to B, within 3 m.
        assertEquals(278, Integer.parseInt(last(calls, "onSetDistanceToNextEvent")), 3);
        int left = Integer.parseInt(last(calls, "onStepChanged"));
        // 278 m to B plus 682 m of East Street gives about 960 m left.
        assertEquals(278 + 682, left, 5);
        assertTrue(controller.isOverlayReady());

        // Further on, past the turn: the distance left shrinks, the last step has no next turn.
        controller.onLocationChanged(fix(39.9050, 116.4040), 0, "");
        // This fix is about halfway along East Street, so some 341 m remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Integer.parseInt(last(calls, "onStepChanged")) < left);

        controller.stopNavi();
        // Counts the calls so far; after stopNavi a new fix must add none.
        int reported = calls.size();
        controller.onLocationChanged(fix(39.9050, 116.4060), 0, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reported, calls.size());
        // Stopping navigation also switches the traffic controller off.
        assertFalse(controller.naviController.trafficEnabled);
    }

    @Test
    public void trafficPushesFallBackToPullingAndOlderEtasAreDropped() {
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        NaviController traffic = controller.naviController;

        // The traffic controller reports that no pushed traffic comes: pull every 120 s instead.
        controller.routeListenerImpl.onDataReady();
        // After onDataReady traffic counts as disabled while the controller's pulling is on, every
        // 120,000 ms.
        assertTrue(controller.trafficDisabled);
        assertTrue(traffic.trafficEnabled);
        assertEquals(120000L, traffic.timerInterval);

        // With the timer cleared, a non-empty push leaves the interval at -1.
        traffic.clearTrafficTimer();
        controller.setTrafficDataForPush(new byte[]{1, 2, 3});
        assertEquals(-1L, traffic.timerInterval);

        // Pushed bytes arriving again turn pushes back on; an empty push falls back to pulling.
        controller.routeListenerImpl.onBytesReceived(101L, new byte[]{1});
        // Bytes arriving clear the disabled flag again.
        assertFalse(controller.trafficDisabled);
        controller.setTrafficDataForPush(new byte[0]);
        // An empty push brings the 120,000 ms pull back.
        assertEquals(120000L, traffic.timerInterval);

        // The engine takes the way points' ETAs (a missing one as 0) unless the server sent them earlier
        // than the ones it has.
        NavigationManager engine = (NavigationManager) controller.trafficService;
        // Stamped 200: the ETAs 60, missing and 300 reach the engine as 60, 0, 300.
        controller.setTrafficData(etas(200L, 60, null, 300));
        assertArrayEquals(new int[]{60, 0, 300}, engine.etas);
        // Stamped 150, older than 200, so the engine keeps what it had.
        controller.setTrafficData(etas(150L, 10));
        assertArrayEquals(new int[]{60, 0, 300}, engine.etas);
    }

    /**
     * Varargs let a test pass null for a missing ETA.
     */
    private static TrafficData etas(long serverTimestamp, Integer... etas) {
        TrafficData data = new TrafficData();
        data.serverTimestamp = serverTimestamp;
        data.etas = Arrays.asList(etas);
        return data;
    }

    @Test
    public void draggingTheMapHidesTheCarUntilFiveSecondsAfter() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        // The map's touches arrive through this child view.
        SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());
        mapView.addView(surface);
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        controller.setMapView(mapView);
        controller.createOverlay();
        controller.attachToMap(mapView.getMap(), false);
        // Placing the car shows it before any drag.
        controller.updateDefaultPosition(A, 0f);
        assertTrue(controller.isCarVisible());

        long now = SystemClock.uptimeMillis();
        // Down at (10, 10); the first two moves leave the car shown and the third, farther one
        // hides it.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < 2; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20 + i, 20, 0));
        }
        assertTrue(controller.isCarVisible());
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 20, 0));
        assertFalse(controller.isCarVisible());

        // 4900 ms after the move the car is still hidden, and at 5100 ms it is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(controller.isCarVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(controller.isCarVisible());
    }

    @Test
    public void anOffRouteSignalReroutesFromThePositionToTheDestination() throws Exception {
        // Points HostResolver at the local server so rerouting reaches its route endpoint.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        controller.setRouteListener(recorder(RouteListener.class, calls));
        controller.setRoute(route(), false);
        // The fix is about 256 m east of the North Road line; idling and clearing the calls leave
        // only the reroute's calls to count.
        controller.onLocationChanged(fix(39.9025, 116.4030), 0, "");
        shadowOf(Looper.getMainLooper()).idle();
        calls.clear();

        // The engine's off-route signal reroutes at once: the route server plans from the position
        // to C, and the new route becomes the current one.
        controller.eventListener.onEvent(new CarSignal.SignalInfo(1, "off route"));
        long deadline = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for two route-listener calls, then idles once more so the update is
        // delivered.
        while (calls.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.get(1).startsWith("onRouteUpdated[["));
        Route rerouted = ((RoutePlanDescriptor) controller.getCurrentRoute()).route;
        // The new route starts at the fix and ends at C.
        assertEquals(39.9025, rerouted.points.get(0).latitude, 1e-6);
        assertEquals(C.longitude, rerouted.points.get(rerouted.points.size() - 1).longitude, 1e-6);
        assertFalse(calls.contains("onNoRoute"));
        // After a reroute that succeeded the retry count is 0.
        assertEquals(0, controller.retryCount);

        // With off-route handling switched off, a signal changes nothing.
        int reported = calls.size();
        // With off-route handling off, the same signal adds no calls.
        controller.setOffRouteEnable(false);
        controller.eventListener.onEvent(new CarSignal.SignalInfo(1, "off route"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reported, calls.size());
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }
}
