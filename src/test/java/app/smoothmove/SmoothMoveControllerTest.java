/*
 * Checks that SmoothMoveController turns appended route points into timed segments and plays them
 * on a marker through the main looper. The tests either idle the looper to run the whole move, or
 * call planSegments first to read the segments before playing them.
 */
package app.smoothmove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A marker moved along the points it is given, one stretch at a time, on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class SmoothMoveControllerTest {
    /**
     * Degrees of latitude in one metre, from 111195 m per degree. The same factor applied to
     * longitude covers fewer metres, about 0.77 of that at this latitude.
     */
    private static final double METRE = 1 / 111195.0;
    private final LatLng start = new LatLng(39.9000, 116.4000);
    private final Marker marker = new MapView(RuntimeEnvironment.getApplication()).getMap()
            .addMarker(new MarkerOptions().position(start));
    private final SmoothMoveController controller = new SmoothMoveController(marker);

    @Test
    public void markerEndsAtTheLastPointTurnedAlongTheLastStretch() {
        LatLng north = new LatLng(start.latitude + 30 * METRE, start.longitude);
        LatLng east = new LatLng(north.latitude, north.longitude + 40 * METRE);
        // The null entry sits between real points, and the move still ends on the last one.
        controller.appendRoute(Arrays.asList(new RoutePoint(north, 0f), null, new RoutePoint(east, 90f)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(east.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(east.longitude, marker.getPosition().longitude, 1e-9);
        assertEquals(90f, marker.getRotation(), 0.01f);
        assertEquals(0, controller.segments.size());
    }

    @Test
    public void jitterIsDroppedAndTheTimeIsSplitByDistance() {
        LatLng b = new LatLng(start.latitude + 30 * METRE, start.longitude);
        LatLng jitter = new LatLng(b.latitude, b.longitude + 5 * METRE);
        LatLng c = new LatLng(jitter.latitude + 70 * METRE, jitter.longitude);
        controller.appendRoute(Arrays.asList(new RoutePoint(b, 0f), new RoutePoint(jitter, 90f), new RoutePoint(c, 0f)));
        controller.planSegments();

        // The 5 m hop that turns 90 degrees is gone: the first stretch now ends where it ended.
        assertEquals(3, controller.segments.size());
        assertSame(jitter, controller.segments.get(0).toPoint);
        int first = controller.segments.get(0).duration;
        int second = controller.segments.get(1).duration;
        // Both moving segments share a total of 10000 by length. About 30.4 m to the jitter point
        // and 70 m on to c give the first segment 30.4 / 100.4 of it, near 3028, within 20.
        assertEquals(10000, first + second, 2);
        assertEquals(30.4 / 100.4 * 10000, first, 20);
        // The last segment gets no time of its own.
        assertEquals(0, controller.segments.get(2).duration);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(c.latitude, marker.getPosition().latitude, 1e-9);
    }
}
