package com.peltelin.driver.order_serving.serving.component.map;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.business.api.AppContextProvider;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenfmwxzjpv_2;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureMsg;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.component.map.utils.ArrivalEndRemindControlApollo;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.ServingPages;
import backend.BackendServer;
import backend.endpoints.ServingEndpoints;

/**
 * The serving page's map: the serving page (OrderServingActivity, its GoPickFragment and view
 * controller) shows the order from the server on its map, on the way to the pick-up as the route from
 * the driver to the pick-up point; then, on the map component as BaseViewController builds it, the
 * waiting stage's bubble, the trip's stopover, and the route to a pick-up point the passenger moved
 * (fetched by ModifyDepartureHelper from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class FlowMapComponentTest {

    /**
     * The asserts read FROM as the order's pick-up point (where routes end before boarding) and TO
     * as its destination (the marker shown on the trip).
     */
    private static final double FROM_LAT = 39.9087;
    private static final double FROM_LNG = 116.3975;
    private static final double TO_LAT = 39.9230;
    private static final double TO_LNG = 116.4100;

    /**
     * Started once for the whole class, so all tests share its state; each test therefore uses its
     * own order id, map-1 to map-6.
     */
    private static BackendServer backend;

    private ActivityController<FragmentActivity> page;
    private FragmentActivity activity;
    private FlowMapComponent component;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @Before
    public void setUp() {
        // The context and network set-up come before any page is built, since the map and helpers
        // make requests through them.
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Cleared first too, so an order cached by another test class cannot become the current
        // one here.
        OrderCache.getInstance().clear();
        // A plain host activity; showMap replaces its content with the map container.
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = page.get();
    }

    @After
    public void tearDown() {
        // component stays null when a test uses only OrderServingActivity, and is nulled by a test
        // that destroys it itself, so onDestroy is not run twice.
        if (component != null) {
            component.getPresenter().onDestroy();
        }
        OrderCache.getInstance().clear();
        LocationFixes.reset();
        page.destroy();
    }

    /**
     * Checks the condition before each wait, fails once 20 s have passed, and between checks idles
     * the main looper so results posted there are applied, then sleeps 20 ms so backend threads
     * can answer.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }


    /** The map as BaseViewController.initMapComponent puts it in the page, created with the page. */
    private MapRouterView showMap() {
        // Mirrors BaseViewController.initMapComponent: init must run before getView, and the
        // presenter goes through onCreate, onStart and onResume in lifecycle order before any
        // status broadcast.
        FrameLayout mapContainer = new FrameLayout(activity);
        activity.setContentView(mapContainer);
        component = new FlowMapComponent();
        component.init(activity, mapContainer, "");
        MapRouterView mapRouterView = (MapRouterView) component.getView().getView();
        mapContainer.addView(mapRouterView);
        component.getPresenter().onCreate(null);
        component.getPresenter().onStart();
        component.getPresenter().onResume();
        return mapRouterView;
    }

    /**
     * sendBroadcastSync delivers to receivers on the calling thread before returning, so asserts
     * right after it see the new scene without idling.
     */
    private static void orderStatusChanged() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("action_order_status_changed"));
    }

    /**
     * Copies the positions so the asserts compare LatLng values, whatever the order of the markers
     * on the map.
     */
    private static List<LatLng> markerPositions(MapRouterView map) {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : map.getMap().markers) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    @Test
    public void theServingPageShowsEachStagesSceneWithTheCarItsMarkerAndTheBackendsRoute() throws Exception {
        // The fix is given and the looper idled before the page opens, so the car's position is
        // known when the first route is requested.
        NOrderInfo order = ServingPages.cacheOrder(backend, "map-1", ServingEndpoints.TO_PICKUP);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The page finds its order by the "params_oid" extra, which must match the id cached
        // above.
        ActivityController<OrderServingActivity> servingPage = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(activity, OrderServingActivity.class).putExtra("params_oid", "map-1"));
        // The page is destroyed in finally so a failed assert does not leave it running into the
        // next test.
        try {
            servingPage.setup();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            MapRouterView map = ServingPages.findMap(servingPage.get().getWindow().getDecorView());
            assertNotNull(map);

            MapRouterView.Router router = map.presenter;
            assertEquals("map-1", router.orderId);
            assertEquals(258, router.scene);
            assertTrue(router.contract instanceof FlowMapPresenter.PickupContract);
            // The way to the pick-up is the trip scene, its route from the car to the pick-up point.
            assertTrue(router.dispatcher.presenters.get(u8.SceneNames.PICK_UP) instanceof r9.PickupTripPresenter);
            // The route is fetched from the backend, so the test waits for a line ending at the
            // pick-up point.
            waitFor("route to the pick-up point", () -> routeEndsAt(map, FROM_LAT, FROM_LNG));
            assertTrue(markerPositions(map).contains(new LatLng(FROM_LAT, FROM_LNG)));
            assertTrue(markerPositions(map).contains(new LatLng(39.9000, 116.3900)));
            // The first point is the car's fix (39.9000, 116.3900), so the route runs from the car
            // to the pick-up.
            assertEquals(new LatLng(39.9000, 116.3900), map.getMap().polylines.get(0).getPoints().get(0));
            // The page's cards and bottom bar sit in the map's bottom area.
            assertTrue(map.bottomArea.getChildCount() > 0);

            // The passenger is on board: the send-off scene replaces the pick-up's, the trip's start and end
            // marked and the car at the driver's position.
            order.mStatus = ServingEndpoints.IN_TRIP;
            // The cached order is changed in place before the broadcast, as the map reads the
            // stage from it.
            orderStatusChanged();
            assertTrue(router.contract instanceof FlowMapPresenter.SendoffContract);
            // Only one scene presenter stays after the switch, and the pick-up route is taken off
            // the map.
            assertEquals(1, router.dispatcher.presenters.size());
            assertTrue(router.dispatcher.presenters.get(u8.SceneNames.SEND_OFF) instanceof t9.SendoffExBusinessPresenter);
            assertTrue(map.getMap().polylines.isEmpty());
            waitFor("the destination's marker", () -> markerPositions(map).contains(new LatLng(TO_LAT, TO_LNG)));
            assertTrue(markerPositions(map).contains(new LatLng(FROM_LAT, FROM_LNG)));
            // A new fix is given after the switch, since the car marker is awaited on the trip
            // scene from a fresh position.
            LocationFixes.give(fix);
            waitFor("the car", () -> markerPositions(map).contains(new LatLng(39.9000, 116.3900)));
        } finally {
            servingPage.destroy();
        }
    }

    /**
     * Looks at every line and only its last point; empty lines are skipped so get never runs on an
     * empty list.
     */
    private static boolean routeEndsAt(MapRouterView map, double lat, double lng) {
        for (com.didi.map.outer.model.Polyline line : map.getMap().polylines) {
            List<LatLng> points = line.getPoints();
            if (!points.isEmpty() && new LatLng(lat, lng).equals(points.get(points.size() - 1))) {
                return true;
            }
        }
        return false;
    }


    @Test
    public void whileWaitingTheBubbleCountsTheWaitAndDestroyTakesItOff() throws Exception {
        // currentTime 1300 less dArrivedTime 1000 is 300 s, 05:00; after one idled second the
        // bubble reads 05:01 and after the next 05:02.
        NOrderInfo order = ServingPages.cacheOrder(backend, "map-2", ServingEndpoints.WAITING);
        order.lateControl = new com.peltelin.driver.order_serving.serving.model.OrderLateControl();
        order.lateControl.currentTime = 1300;
        order.lateControl.dArrivedTime = 1000;
        order.lateControl.pLateTime = 1600;
        order.lateControl.psgNoLateText = new com.peltelin.driver.order_serving.serving.model.OrderLateControl.LateText();
        order.lateControl.psgNoLateText.timeHint = "Free wait 5 min";
        MapRouterView map = showMap();
        orderStatusChanged();

        // idleFor advances the looper's clock, which the bubble's timer runs on, so no real time
        // passes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertNotNull(map.presenter.startInfoWindow);
        TextView waited = map.presenter.startInfoWindow.findViewById(com.didi.sdk.foundation.map.R.id.ktv_left_desc);
        assertEquals("05:01", waited.getText().toString());
        TextView hint = map.presenter.startInfoWindow.findViewById(com.didi.sdk.foundation.map.R.id.ktv_right_title);
        assertEquals("Free wait 5 min", hint.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals("05:02", waited.getText().toString());

        // Destroying the presenter must drop the bubble; component is nulled so tearDown does not
        // destroy it again.
        component.getPresenter().onDestroy();
        component = null;
        assertNull(map.presenter.startInfoWindow);
    }

    /** The bubble sits on the waiting stage's pick-up marker: the trip's scene takes it off the map. */
    @Test
    public void theTripsSceneTakesTheWaitBubbleOff() throws Exception {
        // Only the bare late-control objects are set, with no times or text, since this test
        // checks only that the bubble is taken off.
        NOrderInfo order = ServingPages.cacheOrder(backend, "map-6", ServingEndpoints.WAITING);
        order.lateControl = new com.peltelin.driver.order_serving.serving.model.OrderLateControl();
        order.lateControl.psgNoLateText = new com.peltelin.driver.order_serving.serving.model.OrderLateControl.LateText();
        MapRouterView map = showMap();
        orderStatusChanged();
        // One idled second gives the waiting stage time to put the bubble up.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        View bubble = map.presenter.startInfoWindow;
        assertNotNull(bubble);

        order.mStatus = ServingEndpoints.IN_TRIP;
        orderStatusChanged();
        assertNull(map.presenter.startInfoWindow);
        // The view is detached from its parent as well as dropped from the presenter, so it no
        // longer shows.
        assertNull(bubble.getParent());
    }

    @Test
    public void onTheTripOnlyTheStopoverNotPassedIsOnTheWayAndReachingItIsBroadcast() throws Exception {
        // The passed stopover (stopId 6, status 1) is listed first, so the filter is tested on the
        // list's order and not just its length.
        NOrderInfo order = ServingPages.cacheOrder(backend, "map-3", ServingEndpoints.IN_TRIP);
        StopoverPoint open = new StopoverPoint();
        open.stopId = 7;
        open.name = "Market";
        open.lat = 39.9150;
        open.lng = 116.4000;
        StopoverPoint passed = new StopoverPoint();
        passed.stopId = 6;
        passed.status = 1;
        order.stopoverPoints = new ArrayList<>(Arrays.asList(passed, open));
        MapRouterView map = showMap();
        orderStatusChanged();

        // Only the stopover not yet passed (status 0) is on the way.
        assertEquals(1, ((hundredthirteenfmwxzjpv_2) map.presenter.contract).hundredthirteenwmoimkg().size());
        List<Intent> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        // Registered on the host activity's LocalBroadcastManager and unregistered in finally, so
        // receivers do not pile up across tests.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("action_arrived_pass_point_40"));
        try {
            hundredthirteenfmwxzjpv_2 trip = (hundredthirteenfmwxzjpv_2) map.presenter.contract;
            // Called with the only stopover the contract lists; the broadcast must carry stopId 7
            // from the open point.
            trip.hundredthirteensuvgzn(trip.hundredthirteenwmoimkg().get(0));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
            assertEquals(7, heard.get(0).getIntExtra("order_stopover_point_id", -1));
        } finally {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    @Test
    public void aPickUpPointThePassengerMovedRedrawsTheRouteToIt() throws Exception {
        ServingPages.cacheOrder(backend, "map-4", ServingEndpoints.TO_PICKUP);
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        LocationFixes.give(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MapRouterView map = showMap();
        orderStatusChanged();

        // The backend records the new pick-up under "u-1", and msg.modifyParams must carry the
        // same value for the helper's request to find it.
        ServingEndpoints.changeDeparture(backend.getState(), "map-4", "u-1", "North gate", 39.9100, 116.3990);
        ModifyDepartureMsg msg = new ModifyDepartureMsg();
        msg.orderId = "map-4";
        msg.modifyParams = "u-1";
        ModifyDepartureHelper.requestModifyDeparture(msg);
        // Only the first line is checked, and it must end at the moved point (39.9100, 116.3990).
        waitFor("route to the new pick-up point", () -> {
            List<LatLng> route = map.getMap().polylines.isEmpty() ? null : map.getMap().polylines.get(0).getPoints();
            return route != null && new LatLng(39.9100, 116.3990).equals(route.get(route.size() - 1));
        });
        assertTrue(markerPositions(map).contains(new LatLng(39.9100, 116.3990)));
        // The old pick-up marker at FROM must be gone, not just joined by the new one.
        assertTrue(!markerPositions(map).contains(new LatLng(FROM_LAT, FROM_LNG)));
    }

    @Test
    public void nearTheDestinationTheDriverIsRemindedWithinTheToggleLimitsUnlessPromptsAreSpoken() throws Exception {
        // The toggle's settings are written to a temp file named by a system property, and
        // Apollo.reload makes them take effect.
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"" + ArrivalEndRemindControlApollo.TOGGLE_NAME
                + "\": {\"allow\": true, \"params\": {\"distance_limit\": 500, \"time_limit\": 120}}}")
                .getBytes(StandardCharsets.UTF_8));
        // The old property is kept and restored in finally, followed by a reload, so later tests
        // see the previous settings.
        String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        List<Intent> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                new IntentFilter("action_arrival_destination_remind"));
        try {
            ServingPages.cacheOrder(backend, "map-5", ServingEndpoints.IN_TRIP);
            MapRouterView map = showMap();
            orderStatusChanged();
            hundredthirteenfmwxzjpv_2 trip = (hundredthirteenfmwxzjpv_2) map.presenter.contract;

            // Both limits are strict, and nothing is left (0) reminds no one.
            trip.hundredthirteengwpxe(500);
            // 500 and 120 equal distance_limit and time_limit exactly; together with 0, none of
            // these calls may broadcast.
            trip.hundredthirteengwpxe(0);
            trip.hundredthirteenfhsyc(120, 900);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, heard.size());

            // While the navigation's prompts are spoken the reminder stays away.
            ServingPreference.getInstance().setBroadcastTts(true);
            trip.hundredthirteengwpxe(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, heard.size());
            ServingPreference.getInstance().setBroadcastTts(false);

            // 499 and 119 are one below each limit, and the pair gives exactly one broadcast, not
            // one per call.
            trip.hundredthirteengwpxe(499);
            trip.hundredthirteenfhsyc(119, 900);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
        } finally {
            // Reset in finally too, so a failed assert cannot leave prompts marked as spoken for
            // later tests.
            ServingPreference.getInstance().setBroadcastTts(false);
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            if (oldSettings == null) {
                System.clearProperty(Apollo.SETTINGS_PROPERTY);
            } else {
                System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
            }
            Apollo.reload();
        }
    }
}
