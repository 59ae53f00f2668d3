package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ca.LocationInfo2;
import ca.RouteCallback;
import i3.DriverRouteParser;
import i3.RoutePlanRequest;
import i3.RouteUrlBuilder;
import j4.GeoUtils;
import p3.PoiItem;
import p3.Route;
import routepass.PassNode;

/**
 * Guidance through the engine facade as the driver controller uses it: a route from the backend
 * stand-in's route endpoint is set on j3.NavigationManager, navigation starts, and positions fed
 * along the route move its observer on to the next step, with the distance to that step and what
 * is left to drive.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerGuidanceTest {

    private static final LatLng START = new LatLng(39.9087, 116.3975);
    private static final LatLng PASS = new LatLng(39.9150, 116.4040);
    private static final LatLng END = new LatLng(39.9230, 116.4100);

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** What the route observer was last told. */
    static final class Observer implements RouteCallback {
        String nextRoad;
        int distanceToNextStep = -1;
        int leftDistance = -1;
        int turn;
        NavArrivedEventBackInfo arrived;
        int offRoute;

        @Override
        public void onTimingsUpdated(String routeId, int turnIcon, long[] sections) {
            turn = turnIcon;
        }

        @Override
        public void onHintShown(String routeId, int distance) {
            distanceToNextStep = distance;
        }

        @Override
        public void onProgressText(String routeId, int left) {
            leftDistance = left;
        }

        @Override
        public void onNameUpdated(String routeId, String roadName) {
            nextRoad = roadName;
        }

        @Override
        public void onArrivedAtRoute(String routeId, NavArrivedEventBackInfo info) {
            arrived = info;
        }

        @Override
        public void onPointIndexChanged(int pointIndex) {
        }

        @Override
        public void onDriverYaw(com.didi.navi.core.model.DriverYawReason reason) {
            offRoute++;
        }
    }

    private static PoiItem poi(String uid, String name, LatLng point) {
        PoiItem item = new PoiItem();
        item.uid = uid;
        item.name = name;
        item.point = point;
        return item;
    }

    /** The route the backend stand-in plans from START through PASS to END, as the app parses it. */
    private static Route plannedRoute() throws Exception {
        PassNode pass = new PassNode();
        pass.pass = poi("poi-pass", "途经点", PASS);
        RoutePlanRequest plan = new RoutePlanRequest(poi("poi-start", "起点", START), poi("poi-end", "终点", END), 0,
                false, false, 0, "1", 0f, "", "", 0, false, Collections.singletonList(pass));
        StringBuffer query = new StringBuffer();
        RouteUrlBuilder.appendStart(query, plan.from, 0);
        RouteUrlBuilder.appendDest(query, plan.to, 0);
        RouteUrlBuilder.appendPasses(query, plan.passes, 0);
        AtomicReference<byte[]> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        AsyncNetUtils.doGet(BackendServer.get().getBaseUrl() + "/navi/v1/driver/dOrderRoute?" + query.substring(1),
                new AsyncNetUtils.Callback() {
                    @Override
                    public void onSuccess(byte[] data) {
                        answer.set(data);
                        done.countDown();
                    }

                    @Override
                    public void onFailed(int errCode, Exception e) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return DriverRouteParser.parseRouteResponse(answer.get(), plan, 0, null, 1L).routes.get(0);
    }

    private static void drive(NavigationManager engine, LatLng position) {
        drive(engine, position, LocationInfo2.GPS_PROVIDER);
    }

    private static void drive(NavigationManager engine, LatLng position, String provider) {
        LocationInfo2 fix = new LocationInfo2();
        fix.latitude = position.latitude;
        fix.longitude = position.longitude;
        fix.velocity = 8f;
        fix.provider = provider;
        engine.onLocationChanged(fix, 0, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LatLng between(LatLng a, LatLng b, double t) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }

    @Test
    public void positionsAlongTheRouteMoveGuidanceToTheNextStep() throws Exception {
        Route route = plannedRoute();
        assertEquals("前往途经点", route.roadnames.get(0).roadName);
        Observer observer = new Observer();
        NavigationManager engine = new NavigationManager(RuntimeEnvironment.getApplication(), null);
        engine.setRouteObserver(observer);
        engine.setCurrentRoute(route);
        engine.startNavi();
        double toPass = GeoUtils.distanceBetween(START, PASS);
        double passToEnd = GeoUtils.distanceBetween(PASS, END);

        // A third of the way to the passing point, about 15 m beside the road: on the first step,
        // whose end is the turn towards the destination.
        LatLng first = between(START, PASS, 1 / 3.0);
        drive(engine, new LatLng(first.latitude + 0.0001, first.longitude - 0.0001));
        assertEquals("前往终点", observer.nextRoad);
        assertEquals(1, observer.turn);
        assertEquals(toPass * 2 / 3, observer.distanceToNextStep, 10);
        assertEquals(toPass * 2 / 3 + passToEnd, observer.leftDistance, 10);
        assertEquals(observer.leftDistance, engine.getRemainDistance(engine.getCurrentRouteId()));

        // Past the passing point: the last step, which ends at the destination.
        drive(engine, between(PASS, END, 0.5));
        assertEquals("终点", observer.nextRoad);
        assertEquals(2, observer.turn);
        assertEquals(passToEnd / 2, observer.distanceToNextStep, 3);
        assertEquals(passToEnd / 2, observer.leftDistance, 3);
        int passed = engine.getRecentlyPassedIndex();
        assertTrue(passed >= route.getPassPoints().get(0).coorIndex);

        // A late fix from before the passing point does not take guidance back along the route.
        drive(engine, first);
        assertEquals("终点", observer.nextRoad);
        assertEquals(passed, engine.getRecentlyPassedIndex());

        // The engine's location adapter takes satellite (GPS or VDR) fixes only: one from the network guides nothing.
        int left = observer.leftDistance;
        drive(engine, END, LocationInfo2.NETWORK_PROVIDER);
        assertEquals(left, observer.leftDistance);
        assertNull(observer.arrived);
        drive(engine, END);
        assertEquals(0, observer.leftDistance);
        assertNotNull(observer.arrived);
        assertEquals(route.getRouteId(), observer.arrived.getRouteId());
        assertTrue(!engine.isNavigating());
    }

    /**
     * A fix more than 50 m off the route line: the engine tells the car left the route, once while
     * the route stays, and the fix moves no guidance; a fix nearer the line still guides; a new
     * route is watched again.
     */
    @Test
    public void aFixOffTheRouteIsToldOncePerRoute() throws Exception {
        Route route = plannedRoute();
        Observer observer = new Observer();
        NavigationManager engine = new NavigationManager(RuntimeEnvironment.getApplication(), null);
        engine.setRouteObserver(observer);
        engine.setCurrentRoute(route);
        engine.startNavi();

        LatLng onTheWay = between(START, PASS, 0.5);
        // 40 m north of the road (0.00036 degrees of latitude), less than that from its line
        drive(engine, new LatLng(onTheWay.latitude + 0.00036, onTheWay.longitude));
        assertEquals(0, observer.offRoute);
        int left = observer.leftDistance;

        // 220 m and 330 m north: well off the line
        drive(engine, new LatLng(onTheWay.latitude + 0.002, onTheWay.longitude));
        drive(engine, new LatLng(onTheWay.latitude + 0.003, onTheWay.longitude));
        assertEquals(1, observer.offRoute);
        assertEquals(left, observer.leftDistance);

        engine.setCurrentRoute(route);
        drive(engine, new LatLng(onTheWay.latitude + 0.002, onTheWay.longitude));
        assertEquals(2, observer.offRoute);
    }
}
