/*
 * Points host resolution at a local backend, lays a map view out at 1080×1920, and starts a
 * play-order presenter on a view built around Host. The tests poll the map's polylines while
 * idling the main looper, until the route is drawn or a deadline passes: 20 s, or 2 s when no
 * route is expected. They then check markers, car, route, camera or map mode, and stop the
 * presenter, which clears the route. LocationFixes supplies the car's position and is reset after
 * each test.
 */
package m9;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.nav.sdk.NavHost;
import com.didi.nav.sdk.NavViewContract;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderParam;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The play-order map scene (the presenter DriverBusinessFactory names for a play order): started
 * with an order, it draws the driver's car, the start and end markers on the map and the route the
 * backend stand-in's route endpoint plans between them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayOrderMapSceneTest {

    /**
     * Start and end of the order. Marker and route positions are compared with these coordinates
     * to within 1e-6.
     */
    private static final com.didi.common.map.model.LatLng START = new com.didi.common.map.model.LatLng(39.9087, 116.3975);
    private static final com.didi.common.map.model.LatLng END = new com.didi.common.map.model.LatLng(39.9230, 116.4100);

    /**
     * A new view for each test. Host returns it, so the presenter draws on this view's map.
     */
    private MapView mapView;

    /** The order page around the map. */
    private class Host implements NavHost.HostProvider, NavViewContract.MainView {
        /**
         * One context for all the views Host creates.
         */
        final Context context = RuntimeEnvironment.getApplication();

        @Override
        public MapView getMapView() {
            return mapView;
        }

        @Override
        public Context getMapContext() {
            return context;
        }

        @Override
        public int getPlayOrderMapBottomMargin() {
            // These margins match the 300, 40 and 40 that are also given to the presenter's
            // constructor.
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

        @Override
        public View getPlayOrderStartView() {
            // A new label on every call; its text matches the start point's name.
            TextView view = new TextView(context);
            view.setText("上车点");
            return view;
        }

        @Override
        public View getPlayOrderEndView() {
            TextView view = new TextView(context);
            view.setText("目的地");
            return view;
        }

        @Override
        public int getPlayOrderBottomMargin() {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Points the host property at the local backend's base url, so the presenter's route
        // request reaches that server.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        mapView = new MapView(app);
        // Lays the view out at 1080 by 1920 so the map has a viewport to fit the camera into.
        mapView.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
        // Resets the given fixes and listeners, so a fix from one test does not reach the next.
        LocationFixes.reset();
    }

    /**
     * Start and end points, each with a name and a poi id.
     */
    private static PlayOrderParam order() {
        PlayOrderParam order = new PlayOrderParam();
        order.startPoint = new RoutePoint(START, "上车点", "poi-start");
        order.endPoint = new RoutePoint(END, "目的地", "poi-end");
        return order;
    }

    /**
     * Returns the first marker within 1e-6 degrees on both axes, or null. Markers with no position
     * are skipped.
     */
    private static Marker markerAt(DidiMap map, double lat, double lng) {
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p != null && Math.abs(p.latitude - lat) < 1e-6 && Math.abs(p.longitude - lng) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void playOrderDrawsCarStartEndAndTheBackendRoute() {
        Location fix = new Location("gps");
        fix.setLatitude(39.9050);
        fix.setLongitude(116.3900);
        fix.setBearing(90f);
        // Given before start, so the car marker is placed from this fix, bearing 90 included.
        LocationFixes.give(fix);

        PlayOrderBusinessPresenter presenter = new PlayOrderBusinessPresenter(new PlayOrderView(new Host()),
                "order-1", 1, 300, 40, 40);
        presenter.start2(order());

        DidiMap map = mapView.getMap();
        // Polls for up to 20 s. Each round idles the main looper so route results posted there get
        // drawn, and yield gives other threads a turn.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (map.polylines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertNotNull("start marker", markerAt(map, START.latitude, START.longitude));
        assertNotNull("end marker", markerAt(map, END.latitude, END.longitude));
        Marker car = presenter.markerManager.getCarMarker();
        assertNotNull(car);
        assertEquals(39.9050, car.getPosition().latitude, 1e-6);
        // The car's rotation is the fix's bearing exactly.
        assertEquals(90f, car.getRotation(), 0f);

        assertEquals(1, map.polylines.size());
        Polyline route = map.polylines.get(0);
        assertEquals(START.latitude, route.getPoints().get(0).latitude, 1e-6);
        assertEquals(END.longitude, route.getPoints().get(route.getPoints().size() - 1).longitude, 1e-6);
        // The camera target is only checked to lie between the start and end latitudes, each
        // widened by 0.01.
        LatLng center = map.getCameraPosition().target;
        assertTrue(center.latitude > START.latitude - 0.01 && center.latitude < END.latitude + 0.01);

        // After stop2 the route must be gone and the presenter no longer listening for fixes.
        presenter.stop2();
        assertTrue(map.polylines.isEmpty());
        assertTrue(!LocationFixes.isListening(presenter));
    }

    /**
     * Builds and starts a presenter with the same arguments as the first test, then waits 20 s or
     * 2 s for a route. It returns even if none was drawn.
     */
    private PlayOrderBusinessPresenter startAndWait(PlayOrderParam order, boolean waitForRoute) {
        PlayOrderBusinessPresenter presenter = new PlayOrderBusinessPresenter(new PlayOrderView(new Host()),
                "order-1", 1, 300, 40, 40);
        presenter.start2(order);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(waitForRoute ? 20 : 2);
        while (mapView.getMap().polylines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return presenter;
    }

    @Test
    public void nightOrderSetsNightMapAndHiddenDestinationNameIsRead() {
        PlayOrderParam order = order();
        order.nightMode = true;
        // hide_dest_name_control given as 1 is read as true.
        order.mapCustomConfig = "{\"hide_dest_name_control\":1}";
        PlayOrderBusinessPresenter presenter = startAndWait(order, true);
        // A night order is expected to leave the map in mode 12, against 0 for the day order
        // below.
        assertEquals(12, mapView.getMap().getMapMode());
        assertTrue(presenter.hideDestName);
        presenter.stop2();
    }

    @Test
    public void unreadableMapConfigLeavesDestinationNameShown() {
        PlayOrderParam order = order();
        // The string "x" where the flag is expected leaves hideDestName false, without throwing.
        order.mapCustomConfig = "{\"hide_dest_name_control\":\"x\"}";
        PlayOrderBusinessPresenter presenter = startAndWait(order, true);
        assertEquals(0, mapView.getMap().getMapMode());
        assertTrue(!presenter.hideDestName);
        presenter.stop2();
    }

    @Test
    public void orderCardHeightChangeRefitsTheCamera() {
        PlayOrderBusinessPresenter presenter = startAndWait(order(), true);
        float zoomBefore = mapView.getMap().getCameraPosition().zoom;
        // Posted on the default EventBus; the idle() that follows runs the delivery on the main
        // looper.
        org.greenrobot.eventbus.EventBus.getDefault().post(new y8.PlayOrderBottomChangeEvent(1200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1200, presenter.bottomMargin);
        // A bottom margin of 1200 leaves less room for the route, so the refit gives a smaller
        // zoom.
        assertTrue(mapView.getMap().getCameraPosition().zoom < zoomBefore);
        presenter.stop2();
    }

    @Test
    public void refittingTheCameraKeepsTheDrawnRoute() {
        Location fix = new Location("gps");
        fix.setLatitude(39.9050);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        PlayOrderBusinessPresenter presenter = startAndWait(order(), true);
        // Two height changes in a row. The drawn route must still have as many points as the
        // presenter holds.
        org.greenrobot.eventbus.EventBus.getDefault().post(new y8.PlayOrderBottomChangeEvent(1200));
        org.greenrobot.eventbus.EventBus.getDefault().post(new y8.PlayOrderBottomChangeEvent(900));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mapView.getMap().polylines.get(0).getPoints().size(), presenter.routePoints.size());
        presenter.stop2();
    }

    @Test
    public void withoutARouteServerTheMarkersStillShow() {
        // Clears the property that setUp set, so the route request has no server and the wait is
        // only 2 s.
        System.clearProperty(HostResolver.HOST_PROPERTY);
        PlayOrderBusinessPresenter presenter = startAndWait(order(), false);
        assertNotNull(markerAt(mapView.getMap(), START.latitude, START.longitude));
        assertNotNull(markerAt(mapView.getMap(), END.latitude, END.longitude));
        assertTrue(mapView.getMap().polylines.isEmpty());
        presenter.stop2();
    }
}
