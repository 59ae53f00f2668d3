/*
 * Runs the waiting-order scene end to end. A local BackendServer is started and HostResolver is
 * pointed at it through a system property. A MapView laid out at 1080 by 1920 is handed over
 * through a NavHost.HostProvider, and a RouteResult with start, end, drop-off and one pass point
 * goes to PlayOrderBusinessPresenter.start2. The route comes back from the backend asynchronously,
 * so the test pumps the main looper until a polyline appears or 20 s pass, then checks the
 * markers, the single purple polyline and that traffic is off, and stops the presenter.
 */
package n9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.NavHost;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The waiting-order map scene (the presenter DriverBusinessFactory names for a wait scene): the
 * order's start and end, its drop-off and pass points as markers, and the backend's route in the
 * scene's purple, with traffic colouring off.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitOrderMapSceneTest {

    /**
     * Latitude rises from start to pass to drop-off to end, so the route's first and last points
     * can be told apart by latitude alone.
     */
    private static final LatLng START = new LatLng(39.9087, 116.3975);
    private static final LatLng PASS = new LatLng(39.9150, 116.4040);
    private static final LatLng DROP = new LatLng(39.9200, 116.4080);
    private static final LatLng END = new LatLng(39.9230, 116.4100);

    @After
    public void tearDown() {
        // The host property is process-wide; clearing it keeps later tests from resolving to this
        // test's server.
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    /**
     * Compares latitude and longitude within 1e-6 rather than by equals; markers with no position
     * are skipped.
     */
    private static boolean hasMarkerAt(DidiMap map, LatLng point) {
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null && Math.abs(marker.getPosition().latitude - point.latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - point.longitude) < 1e-6) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void waitingOrderDrawsItsPointsAndThePurpleRoute() throws Exception {
        // Set before the presenter exists, so its requests go to the local server.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        final Context context = RuntimeEnvironment.getApplication();
        final MapView mapView = new MapView(context);
        // Laying the view out gives the map a real size for the margins below to apply to.
        mapView.layout(0, 0, 1080, 1920);
        NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override
            public MapView getMapView() {
                return mapView;
            }

            @Override
            public Context getMapContext() {
                return context;
            }

            // The bottom, left and right margins here, 300, 40 and 40, are the same values passed
            // to the presenter's constructor below.
            @Override
            public int getPlayOrderMapBottomMargin() {
                return 300;
            }

            @Override
            public int getPlayOrderMapLeftMargin() {
                return 40;
            }

            @Override
            public int getPlayOrderMapRightMargin() {
                return 40;
            }
        };
        RouteResult order = new RouteResult();
        order.startPoint = new RoutePoint(START, "上车点", "poi-start");
        order.endPoint = new RoutePoint(END, "目的地", "poi-end");
        order.dropOffPoint = new RoutePoint(DROP, "下车点", "poi-drop");
        WayPoint pass = new WayPoint();
        pass.pointLatLng = PASS;
        pass.pointName = "途经点";
        pass.pointUID = "poi-pass";
        order.wayPoints = Collections.singletonList(pass);

        PlayOrderBusinessPresenter presenter = new PlayOrderBusinessPresenter(new WaitOrderView(host), "order-2", 2,
                300, 40, 40);
        presenter.start2(order);

        DidiMap map = mapView.getMap();
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        // idle runs what the background work has posted to the main looper, and yield lets that
        // work proceed. If no polyline arrives within 20 s the loop gives up and the assertions
        // below fail.
        while (map.polylines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertFalse(map.isTrafficEnabled());
        assertNotNull(presenter.routeLineOverlay.getStartMarker());
        assertNotNull(presenter.routeLineOverlay.getEndMarker());
        assertEquals(true, hasMarkerAt(map, DROP));
        assertEquals(true, hasMarkerAt(map, PASS));
        assertEquals(1, map.polylines.size());
        Polyline route = map.polylines.get(0);
        // 0xFF7F00FF read as ARGB is opaque with red 0x7F, no green and full blue: the scene's
        // purple.
        assertEquals(0xFF7F00FF, route.getOptions().color);
        // The route runs from START to END, so its first point has START's latitude and its last
        // has END's.
        assertEquals(START.latitude, route.getPoints().get(0).latitude, 1e-6);
        assertEquals(END.latitude, route.getPoints().get(route.getPoints().size() - 1).latitude, 1e-6);
        presenter.stop2();
    }
}
