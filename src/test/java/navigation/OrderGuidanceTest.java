package navigation;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import testsupport.ServingPages;
import backend.BackendServer;
import backend.endpoints.ServingEndpoints;
import ca.PlannedRoute;
import p3.Route;

/**
 * Guidance on the serving page: the pick-up trip's presenter, as the map router starts it, draws the
 * backend stand-in's route; once the driver is in full navigation, the driver's fixes along that
 * route move the guidance card on (distance to the next step, the road after it, what is left).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGuidanceTest {

    private static final LatLng CAR = new LatLng(39.9000, 116.3900);
    private static final LatLng PICK_UP = new LatLng(39.9087, 116.3975);

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    private FragmentActivity activity;
    private ActivityController<OrderServingActivity> servingPage;
    private r9.PickupTripPresenter trip;
    private DriverNavigationPresenterImpl navigation;
    private DiDiNavigationDefaultView guide;
    private Route route;

    @After
    public void tearDown() {
        if (servingPage != null) {
            servingPage.destroy();
        }
        OrderCache.getInstance().clear();
        // the serving page told the location report of its order
        CollectLocationInfoManager.getInstance().updateCurrentOrder(null);
        LocationFixes.reset();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void drive(FragmentActivity activity, LatLng position) {
        Location fix = new Location("gps");
        fix.setLatitude(position.latitude);
        fix.setLongitude(position.longitude);
        fix.setSpeed(8f);
        LocationFixes.give(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static LatLng between(LatLng a, LatLng b, double t) {
        return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
    }


    /**
     * The serving page of a new order on the way to its pick-up point, with the backend stand-in's
     * route drawn, in full navigation: the page's guidance panel is attached and fed.
     */
    private void openFullNavigation(String orderId) throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServingPages.cacheOrder(backend, orderId, ServingEndpoints.TO_PICKUP);
        servingPage = ServingPages.build(activity, orderId);
        drive(activity, CAR);
        servingPage.setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MapRouterView map = ServingPages.findMap(servingPage.get().getWindow().getDecorView());
        trip = (r9.PickupTripPresenter) map.presenter.dispatcher.presenters.get(u8.SceneNames.PICK_UP);
        navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
        waitFor("route to the pick-up point", () -> navigation.route != null);
        route = ((PlannedRoute) navigation.route).route;

        trip.changeToFullNav(false);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        guide = ((BaseOrderView<?>) trip.orderView).naviPresenter;
        assertTrue(navigation.naviDelegate == guide);
    }

    @Test
    public void fixesAlongTheRouteMoveTheGuidanceCardOn() throws Exception {
        openFullNavigation("guide-1");
        NavFullViewV2 card = (NavFullViewV2) guide.navView;
        assertNotNull(card.getParent());

        drive(activity, between(CAR, PICK_UP, 1 / 3.0));
        // one step on the way to the pick-up point: the card names the pick-up point
        assertEquals("Station", card.normalView.roadNameTextView.getText().toString());
        int first = Integer.parseInt(card.normalView.distanceTextView.getText().toString());
        assertEquals(route.distance * 2 / 3.0, first, 15);
        assertEquals("米", card.normalView.distanceUnitTextView.getText().toString());

        drive(activity, between(CAR, PICK_UP, 2 / 3.0));
        int second = Integer.parseInt(card.normalView.distanceTextView.getText().toString());
        assertEquals(route.distance / 3.0, second, 15);
        assertEquals("Station", card.normalView.roadNameTextView.getText().toString());
        assertEquals(second + "米", guide.getEDAText());
    }

    /**
     * A fix 35 m past the pick-up point: the engine wrapper's arrival message reaches the page's
     * presenter through the navigation's close callback, and the guidance stops.
     */
    @Test
    public void aFixPastThePickUpPointArrivesOnThePage() throws Exception {
        openFullNavigation("guide-2");
        drive(activity, between(CAR, PICK_UP, 0.5));
        assertFalse(trip.arrived);

        drive(activity, between(CAR, PICK_UP, 1.03));
        assertTrue(trip.arrived);
        assertFalse(navigation.engine.isNavigating());
    }

    /**
     * The engine's camera message (a 60 km/h camera 300 m ahead): the limit, with the car's speed,
     * reaches the pick-up scene's presenter, which keeps it in its route parameters; no camera in the
     * message gives no limit.
     */
    @Test
    public void aCameraMessageGivesThePageTheSpeedLimit() throws Exception {
        openFullNavigation("guide-3");
        drive(activity, between(CAR, PICK_UP, 0.3));
        w2.ElectronicEyeInfo camera = new w2.ElectronicEyeInfo();
        camera.speed = 60;
        camera.mapPoint = between(CAR, PICK_UP, 0.6);
        navigation.engine.naviCallback.onSpeedInfoUpdate(false, 300, camera);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(60, trip.route.speedInfo.limitSpeed);
        // 8 m/s
        assertEquals(29, trip.route.speedInfo.gpsSpeed);

        navigation.guidance.onSpeedInfoUpdate(true, 0, java.util.Collections.emptyList());
        assertEquals(0, trip.route.speedInfo.limitSpeed);
    }

    /**
     * A fix 200 m off the route: the engine wrapper tells the car left the route once; the route is
     * planned again at the backend stand-in from the car and drawn, and the page takes it as its
     * route through its off-route listener.
     */
    @Test
    public void leavingTheRoutePlansANewRouteForThePage() throws Exception {
        openFullNavigation("guide-4");
        LatLng off = new LatLng(39.9045, 116.3960);
        // (the re-plan may come back within the fix's own idle, and a new route clears the engine's
        // off-route flag: the route planned from the car is what shows the car left the route)
        drive(activity, off);
        waitFor("a route from the car", () -> navigation.route != null && navigation.route.getRoutePoints().get(0).latitude == off.latitude);
        assertTrue(trip.routeDetails == navigation.route);
        assertEquals(PICK_UP.latitude, trip.routePoints.get(trip.routePoints.size() - 1).latitude, 1e-6);
        assertFalse("the new route is guided", navigation.engine.offRouteReported);
    }

    /**
     * A guidance prompt of the engine in full navigation: the pick-up page hears it through its
     * navigation callback and the app's TTS engine speaks it; with the navigation's voice turned off
     * (the setting the quick settings save) the next prompt is not played.
     */
    @Test
    public void anEnginePromptIsSpokenUnlessTheVoiceIsOff() throws Exception {
        resetMapSettings();
        try {
            openFullNavigation("guide-5");
            y9.VoiceInfo prompt = new y9.VoiceInfo();
            prompt.text = "前方300米右转";
            navigation.engine.speak(prompt);
            waitFor("the TTS engine speaks the prompt", () -> {
                synchronized (com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine.spoken) {
                    return com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine.spoken.contains(prompt.text);
                }
            });

            com.didi.map.setting.sdk.MapSettingPreferences.getInstance(activity).setBroadcast(false);
            y9.VoiceInfo muted = new y9.VoiceInfo();
            muted.text = "前方100米左转";
            navigation.engine.speak(muted);
            assertEquals(prompt.text, m8.VoicePlayer.getLastPlayed().text);
        } finally {
            resetMapSettings();
        }
    }

    /** The map settings keep the application they were first asked with; each test has its own. */
    private static void resetMapSettings() throws Exception {
        java.lang.reflect.Field instance = com.didi.map.setting.sdk.MapSettingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
