/*
 * Drives a MarkerMover on a Robolectric map and polls the marker until it reaches the expected
 * state or ten seconds pass, then asserts. One test feeds three waypoints and checks the final
 * position, heading and visibility. The other places the marker with the visible flag set to
 * false.
 */
package a5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import c5.Projection;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * A device's marker (a passenger's position on the driver's map) moved by MarkerMover through the
 * positions the device reports, on the mover's own thread: it ends at the last one, turned along
 * the last stretch.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkerMoverTest {

    /**
     * Every state built here shares the same fixed Projection and MarkerState arguments, so the
     * tests vary only the point and the index.
     */
    private static MarkerState at(double lat, double lng, int index) {
        return new MarkerState(new Projection(lat, lng, 0f, true, 1000), true, 0f, index);
    }

    @Test
    public void markerFollowsTheReportedPositions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(context).getMap();
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(39.9000, 116.4000)));
        MarkerMover mover = new MarkerMover(map, marker);
        mover.start(new DeviceWrapper("passenger-1"), at(39.9000, 116.4000, 0));

        mover.addWaypoints(Arrays.asList(at(39.9010, 116.4000, 1), at(39.9010, 116.4010, 2), at(39.9020, 116.4010, 3)));
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Polls because the mover works on its own thread. It loops while the marker is short of
        // the last latitude or the mover still reports busy, sleeping 10 ms between checks. At the
        // deadline it gives up, so the assertions fail instead of hanging.
        while ((marker.getPosition().latitude != 39.9020 || mover.busy) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }

        assertEquals(39.9020, marker.getPosition().latitude, 1e-9);
        assertEquals(116.4010, marker.getPosition().longitude, 1e-9);
        // The last stretch runs from (39.9010, 116.4010) to (39.9020, 116.4010), due north, so the
        // expected heading is 0, compared through AngleUtil.normalizeAngleDelta with a tolerance
        // of 0.5.
        assertEquals(0f, AngleUtil.normalizeAngleDelta(marker.getRotation(), 0f), 0.5f);
        assertTrue(marker.isVisible());
        mover.destroy();
    }

    @Test
    public void aPlacementThatHidesTheMarkerHidesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(context).getMap();
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(39.9000, 116.4000)));
        MarkerMover mover = new MarkerMover(map, marker);
        mover.start(new DeviceWrapper("passenger-1"), at(39.9000, 116.4000, 0));

        mover.setVisible2(at(39.9010, 116.4000, 1), false);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Waits until the marker is both at the new latitude and hidden.
        while ((marker.getPosition().latitude != 39.9010 || marker.isVisible()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }

        assertEquals(39.9010, marker.getPosition().latitude, 1e-9);
        assertFalse(marker.isVisible());
        mover.destroy();
    }
}
