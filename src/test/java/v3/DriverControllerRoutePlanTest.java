/*
 * Tests DriverController's route planning against the BackendServer started for the class. Without
 * a destination calculateRoute returns false; with a start fix and a destination it returns true
 * and answers later through the traffic listener's ResultCallback. Each answer is recorded as the
 * error code and the route count, and the current route is read back from the RoutePlanDescriptor
 * to check its first and last points. Setting a new destination and planning again must give a
 * second answer whose route ends at the new point.
 */
package v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.outer.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ca.LocationInfo2;
import ca.RouteDetails;
import g7.ResultCallback;
import j3.RoutePlanDescriptor;
import p3.Route;

/**
 * The driver's route control plans a route as the order pages ask it: from the driver's position
 * to the destination, at the route server (the backend stand-in's route endpoint), and takes the
 * parsed route as its current one; a changed destination plans again to the new end.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverControllerRoutePlanTest {

    private static final LatLng START = new LatLng(39.9000, 116.4000);
    private static final LatLng DESTINATION = new LatLng(39.9100, 116.4100);
    private static final LatLng NEW_DESTINATION = new LatLng(39.9200, 116.4000);

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before any test so the controller's planning request has a server to reach.
        BackendServer.start();
    }

    /**
     * A GPS fix with only the position set.
     */
    private static LocationInfo2 fix(LatLng point) {
        LocationInfo2 fix = new LocationInfo2();
        fix.latitude = point.latitude;
        fix.longitude = point.longitude;
        fix.provider = LocationInfo2.GPS_PROVIDER;
        return fix;
    }

    /**
     * Idles the main looper and sleeps 20 ms in turn, up to 10 s, so answers posted to the main
     * thread get delivered; fails unless exactly size answers arrived.
     */
    private static void runUntil(List<String> results, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (results.size() < size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(size, results.size());
    }

    private static Route current(DriverController controller) {
        // The cast fails if the current route is not a RoutePlanDescriptor.
        return ((RoutePlanDescriptor) controller.getCurrentRoute()).route;
    }

    @Test
    public void plansToTheDestinationAndAgainToAChangedOne() throws Exception {
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        final List<String> results = new ArrayList<>();
        controller.setTrafficListener(new ResultCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(ArrayList<RouteDetails> routes, String errorCode) {
                results.add(errorCode + " " + routes.size());
            }
        });
        // no destination yet: nothing to plan
        assertFalse(controller.calculateRoute());

        controller.setStartPosition(fix(START));
        controller.setDestinationPosition(DESTINATION);
        assertTrue(controller.calculateRoute());
        runUntil(results, 1);

        // Error code 0 with one route.
        assertEquals("0 1", results.get(0));
        Route route = current(controller);
        // More than 10 points, so a path between the ends rather than the two ends alone.
        assertTrue(route.points.size() > 10);
        assertEquals(START.latitude, route.points.get(0).latitude, 1e-6);
        assertEquals(DESTINATION.latitude, route.points.get(route.points.size() - 1).latitude, 1e-6);
        assertEquals(DESTINATION.longitude, route.points.get(route.points.size() - 1).longitude, 1e-6);

        controller.setDestinationPosition(NEW_DESTINATION);
        assertTrue(controller.calculateRoute());
        runUntil(results, 2);

        // The start fix was not changed, so the new route still begins there.
        Route changed = current(controller);
        assertEquals(START.latitude, changed.points.get(0).latitude, 1e-6);
        assertEquals(NEW_DESTINATION.latitude, changed.points.get(changed.points.size() - 1).latitude, 1e-6);
        assertEquals(NEW_DESTINATION.longitude, changed.points.get(changed.points.size() - 1).longitude, 1e-6);
    }
}
