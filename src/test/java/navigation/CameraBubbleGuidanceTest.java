/*
 * Drives a real serving page for a pick-up order served by a local BackendServer and waits until
 * the navigation presenter has planned a route. It then switches the trip to full navigation and
 * feeds the engine's callback three cameras, placed at a half, a third and two thirds of the
 * route's points. Each camera is looked up in the map's BubbleManager and must have a bubble whose
 * marker is on the map. Reporting the speed camera again at distance 0 must remove only its bubble
 * and marker. Singletons the page touches are reset after each test.
 */
package navigation;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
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

import java.util.ArrayList;

import testsupport.ServingPages;
import backend.BackendServer;
import backend.endpoints.ServingEndpoints;
import ca.PlannedRoute;
import p3.Route;
import w2.ElectronicEyeInfo;

/**
 * Camera bubbles during guidance on the serving page: the cameras ahead that the navigation engine
 * reports (a 60 km/h speed camera 350 m on, a red-light camera icon, a space-time safety point)
 * stand on the page's map as bubbles, each drawn by its loader; a camera the car has passed goes.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBubbleGuidanceTest {
    /**
     * Started once for the class and shared by its tests.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        // The order cache, the location report's current order and the location fixes outlive the
        // page, so each is reset to keep one test's order out of the next.
        OrderCache.getInstance().clear();
        CollectLocationInfoManager.getInstance().updateCurrentOrder(null);
        LocationFixes.reset();
    }

    /**
     * Builds an engine camera record; the tests vary only its type, speed limit, bubble type,
     * position and remaining distance in metres.
     */
    private static ElectronicEyeInfo camera(int eyeType, int speed, int bubbleType, LatLng point, int distance) {
        ElectronicEyeInfo eye = new ElectronicEyeInfo();
        eye.eyeType = eyeType;
        eye.speed = speed;
        eye.bubbleType = bubbleType;
        eye.mapPoint = point;
        eye.distance = distance;
        return eye;
    }


    /**
     * A bubble counts only if it stands at the point and its first overlay has resource paths
     * whose key is not the text "null", so a bubble without a drawable resource is not taken for
     * the camera's.
     */
    private static Bubble bubbleAt(BubbleManager bubbles, LatLng point) {
        for (Bubble bubble : bubbles.getBubbles().values()) {
            if (point.equals(bubble.getPosition()) && bubble.getOverlayRect(0).resourcePaths != null
                    && !"null".equals(bubble.getOverlayRect(0).resourcePaths.getKey())) {
                return bubble;
            }
        }
        return null;
    }

    @Test
    public void camerasAheadStandOnTheMapAsBubbles() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServingPages.cacheOrder(backend, "cam-1", ServingEndpoints.TO_PICKUP);
        // The 20 s limit is taken before the page is built, so setup time counts against the wait
        // for a route.
        long end = System.currentTimeMillis() + 20_000;
        ActivityController<OrderServingActivity> servingPage = ServingPages.build(activity, "cam-1");
        try {
            servingPage.setup();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Reaches the pick-up scene's presenter through the map view's dispatcher; its
            // navigation presenter holds the engine, the map and the planned route used below.
            r9.PickupTripPresenter trip = (r9.PickupTripPresenter) ServingPages.findMap(servingPage.get().getWindow().getDecorView())
                    .presenter.dispatcher.presenters.get(u8.SceneNames.PICK_UP);
            DriverNavigationPresenterImpl navigation = (DriverNavigationPresenterImpl) trip.navigationPresenter;
            // Route planning answers asynchronously, so the loop pumps the main looper every 20 ms
            // until a route exists or the limit passes.
            while (navigation.route == null && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Route route = ((PlannedRoute) navigation.route).route;
            // Full navigation is switched on, and 2 s of looper time let it settle before any
            // camera is reported.
            trip.changeToFullNav(false);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

            // The engine reports the cameras ahead on the route.
            LatLng speedPoint = route.points.get(route.points.size() / 2);
            LatLng lightPoint = route.points.get(route.points.size() / 3);
            LatLng safetyPoint = route.points.get(route.points.size() * 2 / 3);
            ArrayList<ElectronicEyeInfo> ahead = new ArrayList<>();
            // The three cameras: type 4 with a 60 km/h limit 350 m on, type 1 with bubble type 1
            // at 200 m, and type 500 at 600 m.
            ahead.add(camera(4, 60, 0, speedPoint, 350));
            ahead.add(camera(1, 0, 1, lightPoint, 200));
            ahead.add(camera(500, 0, 0, safetyPoint, 600));
            navigation.engine.engineCallback.onCameraListUpdate(route.getRouteId(), ahead);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            BubbleManager bubbles = ((DidiMapExt) navigation.map).getBubbleManager();
            Bubble speed = bubbleAt(bubbles, speedPoint);
            assertNotNull(speed);
            // The show info is the distance followed by "米" and "false", so 350 m gives
            // "350米false".
            assertEquals("350米false", speed.getShowInfo());
            Marker speedMarker = bubbles.getMarker(speed.getId());
            assertTrue(navigation.map.markers.contains(speedMarker));
            // A positive bitmap width shows the loader actually drew an icon for the bubble's
            // marker.
            assertTrue(speedMarker.getOptions().icon.bitmap.getWidth() > 0);
            Bubble light = bubbleAt(bubbles, lightPoint);
            assertEquals("camera_bubble", light.getTag());
            assertNotNull(bubbles.getMarker(light.getId()));
            Bubble safety = bubbleAt(bubbles, safetyPoint);
            assertEquals("600米false", safety.getShowInfo());
            assertNotNull(bubbles.getMarker(safety.getId()));

            // The car passes the speed camera: its bubble goes, the others stay.
            navigation.engine.engineCallback.onCameraChange(route.getRouteId(), camera(4, 60, 0, speedPoint, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNull(bubbleAt(bubbles, speedPoint));
            // Both the bubble and its marker go, while the red-light camera's bubble stays.
            assertNull(bubbles.getMarker(speed.getId()));
            assertNotNull(bubbleAt(bubbles, lightPoint));
        } finally {
            // Destroying the page in finally tears it down even when an assertion fails or the
            // wait for a route runs out.
            servingPage.destroy();
        }
    }
}
