/*
 * Checks which presenter DriverBusinessFactory.create returns for each kind of scene data, and
 * that presenters started through MapRouterDispatcher draw on a 1080x1920 MapView. Set-up starts a
 * BackendServer and stores its base URL under HostResolver.HOST_PROPERTY. It then builds the
 * factory with a host provider that gives that map view and zero margins, sets the order id and
 * stage, and gives a GPS fix. Each drawing test starts a scene, idles until a polyline appears,
 * and checks the route's first and last latitude and the markers. Teardown stops every scene the
 * dispatcher still holds.
 */
package u8;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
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
import com.didi.nav.sdk.driver.staticorder.cruise.CruisePresenter;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.CarpoolOrder;
import com.didichuxing.map.maprouter.sdk.base.CarpoolRoute;
import com.didichuxing.map.maprouter.sdk.base.CruiseRouteInfo;
import com.didichuxing.map.maprouter.sdk.base.NavPoint;
import com.didichuxing.map.maprouter.sdk.base.PickUpScene;
import com.didichuxing.map.maprouter.sdk.base.PickupOrderParams;
import com.didichuxing.map.maprouter.sdk.base.PlayOrderParam;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteResult;
import com.didichuxing.map.maprouter.sdk.base.SceneParam;
import com.didichuxing.map.maprouter.sdk.base.TravelDetailContract;
import com.didichuxing.map.maprouter.sdk.base.TripRouteSource;
import com.didichuxing.map.maprouter.sdk.base.WaitBusinessParam;
import com.didichuxing.map.maprouter.sdk.base.WaitScene;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbsjun_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import a8.BusinessPresenter;
import z7.MapRouterDispatcher;

/**
 * The factory picks each stage's presenter by the class of the scene's data: a pick-up trip, the
 * pick-up, a waiting order, a play order, the send-off, a prospect order's wait and trip, a car-pool's
 * wait and trip, a ride-sharing trip detail, a cruise. Started through the map-router dispatcher, each
 * stage's presenter draws its markers and the route the backend stand-in plans.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverBusinessFactoryTest {

    /**
     * START and END are the two ends of each scene's data; END is checked both as the route's last
     * point and as a marker.
     */
    private static final LatLng START = new LatLng(39.9087, 116.3975);
    private static final LatLng END = new LatLng(39.9230, 116.4100);

    private final Context context = RuntimeEnvironment.getApplication();
    private MapView mapView;
    private DriverBusinessFactory factory;
    /**
     * One dispatcher per test instance; its presenters map holds each started scene by id until
     * the scene is stopped.
     */
    private final MapRouterDispatcher dispatcher = new MapRouterDispatcher();

    @Before
    public void setUp() throws Exception {
        // A new backend is started for each test, and only its base URL is kept, under
        // HostResolver.HOST_PROPERTY.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        mapView = new MapView(context);
        // A fixed 1080x1920 layout gives the map non-zero bounds.
        mapView.layout(0, 0, 1080, 1920);
        factory = new DriverBusinessFactory(new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        });
        factory.setOrderId("order-1");
        factory.setOrderStage(1);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        // The car's fix differs from START, so a route drawn from the car begins at latitude 39.9
        // instead of 39.9087.
        LocationFixes.give(fix);
    }

    @After
    public void tearDown() {
        // The keys are copied first, so stopping a scene can change presenters without disturbing
        // this loop.
        for (String sceneId : new java.util.ArrayList<>(dispatcher.presenters.keySet())) {
            dispatcher.stop(sceneId);
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
        LocationFixes.reset();
    }

    @Test
    public void eachScenesDataGetsItsPresenter() {
        // For the same CarpoolRoute class, subType 1 gets the wait presenter and subType 2 the
        // trip presenter.
        CarpoolRoute carpoolWait = new CarpoolRoute();
        carpoolWait.subType = 1;
        CarpoolRoute carpoolTrip = new CarpoolRoute();
        carpoolTrip.subType = 2;

        assertTrue(factory.create(context, new PickupOrderParams()) instanceof r9.PickupTripPresenter);
        assertTrue(factory.create(context, new PickUpScene()) instanceof p9.WaitBusinessPresenter);
        assertTrue(factory.create(context, new WaitScene()) instanceof n9.PlayOrderBusinessPresenter);
        assertTrue(factory.create(context, new PlayOrderParam()) instanceof m9.PlayOrderBusinessPresenter);
        assertTrue(factory.create(context, new hundredthirteenbsjun_2()) instanceof t9.SendoffExBusinessPresenter);
        assertTrue(factory.create(context, new WaitBusinessParam()) instanceof e9.ProspectWaitPresenter);
        assertTrue(factory.create(context, new TripRouteSource(0, 2)) instanceof d9.ProspectTripBusinessPresenter);
        assertTrue(factory.create(context, carpoolWait) instanceof w8.CarpoolWaitBusinessPresenter);
        assertTrue(factory.create(context, carpoolTrip) instanceof v8.CarpoolTripPresenter);
        assertTrue(factory.create(context, new TravelDetailContract()) instanceof o9.TravelDetailPresenter);
        assertTrue(factory.create(context, new CruiseRouteInfo()) instanceof CruisePresenter);
        // A route that is no scene's data gets no presenter, and the dispatcher keeps none.
        assertEquals(null, dispatcher.start(context, SceneNames.WAIT, new RouteResult(), factory));
        // No presenter is stored for a scene that got none, so teardown has nothing to stop for
        // it.
        assertTrue(dispatcher.presenters.isEmpty());
    }

    @Test
    public void waitingOrderDrawsItsEndsAndTheRoute() {
        WaitScene order = new WaitScene();
        order.startPoint = new RoutePoint(START, "上车点", "s");
        order.endPoint = new RoutePoint(END, "目的地", "e");

        // A waiting order's route starts at START, not at the car.
        assertTrue(startAndWaitForRoute(SceneNames.WAIT, order) instanceof n9.PlayOrderBusinessPresenter);
        assertRouteAndMarkers(START);
    }

    @Test
    public void cruiseWaitDrawsThePickUpTheEndAndTheRouteFromTheCar() {
        CruiseRouteInfo cruise = new CruiseRouteInfo();
        cruise.startPoint = new RoutePoint(START, "上车点", "s");
        cruise.endPoint = new RoutePoint(END, "目的地", "e");

        // For CruiseRouteInfo under PICK_UP the presenter is in cruise wait and routes from the
        // car's fix, while START still gets a marker.
        CruisePresenter presenter = (CruisePresenter) startAndWaitForRoute(SceneNames.PICK_UP, cruise);
        assertTrue(presenter.cruiseWait);
        assertRouteAndMarkers(new LatLng(39.9000, 116.3900));
        assertTrue(hasMarkerAt(START));
    }

    @Test
    public void rideSharingTripDetailDrawsItsEndsAndTheRoute() {
        TravelDetailContract trip = new TravelDetailContract();
        trip.startPoint = new NavPoint(START, "起点", "s");
        trip.endPoint = new NavPoint(END, "终点", "e");

        // The trip detail's ends are NavPoints rather than RoutePoints, and its route starts at
        // START.
        assertTrue(startAndWaitForRoute(SceneNames.HH_SFC_TRAVEL_DETAIL, trip) instanceof o9.TravelDetailPresenter);
        assertRouteAndMarkers(START);
    }

    @Test
    public void prospectTripWithoutStopsDrawsItsEndsAndTheRoute() {
        TripRouteSource trip = new TripRouteSource(0, 2);
        trip.startPoint = new RoutePoint(START, "上车点", "s");
        trip.endPoint = new RoutePoint(END, "目的地", "e");

        assertTrue(startAndWaitForRoute(SceneNames.PROSPECT_ORDER_TRIP, trip) instanceof d9.ProspectTripBusinessPresenter);
        // Without stops the prospect trip's route runs from the car's fix to END.
        assertRouteAndMarkers(new LatLng(39.9000, 116.3900));
    }

    @Test
    public void carpoolTripWithoutStopsDrawsItsEndsAndTheRoute() {
        CarpoolRoute route = new CarpoolRoute();
        route.subType = 2;
        route.startPoint = new RoutePoint(START, "上车点", "s");
        route.endPoint = new RoutePoint(END, "目的地", "e");

        assertTrue(startAndWaitForRoute(SceneNames.CAR_POOL_TRIP, route) instanceof v8.CarpoolTripPresenter);
        assertRouteAndMarkers(new LatLng(39.9000, 116.3900));
    }

    @Test
    public void carpoolWaitMarksTheFirstPickUpAndItsPageTellsItOfTheZoomClick() {
        CarpoolRoute route = new CarpoolRoute();
        route.subType = 1;
        route.startPoint = new RoutePoint(START, "上车点", "s");
        route.endPoint = new RoutePoint(END, "目的地", "e");
        // One car-pool order at START gives one route data entry and a marker at START.
        route.orders = Collections.singletonList(new CarpoolOrder(START, 1));

        BusinessPresenter presenter = dispatcher.start(context, SceneNames.CAR_POOL_WAIT, route, factory);
        // No route wait here: one idle of the main looper is enough for the markers checked below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(presenter instanceof w8.CarpoolWaitBusinessPresenter);
        w8.CarpoolWaitBusinessPresenter carpool = (w8.CarpoolWaitBusinessPresenter) presenter;
        assertEquals(1, carpool.markerManager.getRouteData().size());
        assertTrue(hasMarkerAt(START));

        // The page's wait widget: the driver moved the map, the zoom button comes on and its click reaches the scene.
        w8.NavigationPresenter page = (w8.NavigationPresenter) carpool.navigationView;
        // Marks the map gesture active as when the driver moves the map, which sets mapOperating
        // and enables the zoom button.
        carpool.setMapGestureActive(true);
        assertTrue(page.waitWidget.zoomButton.isEnabled() && carpool.mapOperating);
        page.waitWidget.zoomButton.performClick();
        // The click clears mapOperating, which shows that it reached the scene's presenter.
        assertTrue(!carpool.mapOperating);
    }

    /**
     * Polls for up to 20 s for the first polyline, idling the main looper and yielding the thread
     * each round. The final idle runs callbacks posted after the route arrived. On a timeout it
     * returns without failing, and the route assertions fail instead.
     */
    private BusinessPresenter startAndWaitForRoute(String sceneId, SceneParam param) {
        BusinessPresenter presenter = dispatcher.start(context, sceneId, param, factory);
        DidiMap map = mapView.getMap();
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (map.polylines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    /** The route from its first point to the end, and the end marked. */
    private void assertRouteAndMarkers(LatLng first) {
        // Exactly one polyline is drawn; a second route would fail here.
        assertEquals(1, mapView.getMap().polylines.size());
        Polyline route = mapView.getMap().polylines.get(0);
        // Only latitudes are compared, within 1e-6 degrees: 39.9 for routes from the car, 39.9087
        // for routes from START, and 39.923 at the end.
        assertEquals(first.latitude, route.getPoints().get(0).latitude, 1e-6);
        assertEquals(END.latitude, route.getPoints().get(route.getPoints().size() - 1).latitude, 1e-6);
        assertTrue(hasMarkerAt(END));
    }

    /**
     * Scans every marker, comparing latitude and longitude within 1e-6; markers with no position
     * are skipped.
     */
    private boolean hasMarkerAt(LatLng position) {
        for (Marker marker : mapView.getMap().markers) {
            com.didi.map.outer.model.LatLng p = marker.getPosition();
            if (p != null && Math.abs(p.latitude - position.latitude) < 1e-6
                    && Math.abs(p.longitude - position.longitude) < 1e-6) {
                return true;
            }
        }
        return false;
    }
}
