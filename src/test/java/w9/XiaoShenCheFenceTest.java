/*
 * Drives the order page's fence the way the order presenter does: set with a square area and a
 * crossing listener, shown twice, fed five location fixes, then removed. The map's polyline and
 * polygon lists and the crossings list are shared across the steps, so each assertion depends on
 * the set, show, update, remove order before it.
 */
package w9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order page's fence: drawn, redrawn, told of the car crossing it and removed, as the order presenter drives it. */
@RunWith(RobolectricTestRunner.class)
public class XiaoShenCheFenceTest {

    /**
     * Wraps an Android location with the given coordinates in the SDK's location type, which is
     * what updateLocation takes.
     */
    private static DIDILocation at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return DIDILocation.fromLocation(location, "gps", 0, 0);
    }

    @Test
    public void theOrdersFenceIsDrawnReportsCrossingsAndIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        DidiMap map = new DidiMap(new MapView(context));
        List<Boolean> crossings = new ArrayList<>();
        // A square spanning latitude 30.0 to 30.01 and longitude 120.0 to 120.01, its corners
        // listed in order starting from (30.0, 120.0).
        List<LatLng> area = Arrays.asList(new LatLng(30.0, 120.0), new LatLng(30.0, 120.01),
                new LatLng(30.01, 120.01), new LatLng(30.01, 120.0));

        // as BaseOrderBusinessPresenter.handleXiaoShenCheEvent builds it for a show event
        XiaoShenCheFence fence = new XiaoShenCheFence(context, map);
        fence.setFence(7L, area, crossings::add);
        fence.showFence(false);
        // Showing a second time must not draw again: the counts below stay at one outline and one
        // filled area.
        fence.showFence(false);
        assertEquals(1, map.polylines.size());
        assertEquals(1, map.polygons.size());
        // Four corners give five points because the ring is closed by repeating the first corner
        // at index 4.
        assertEquals(5, map.polygons.get(0).options.points.size());
        assertEquals(area.get(0), map.polygons.get(0).options.points.get(4));

        // the first fix only sets the side; a crossing is told once, each way
        fence.updateLocation(at(29.99, 120.005));
        // 29.995 is still south of 30.0, so the car is still outside and nothing is told.
        fence.updateLocation(at(29.995, 120.005));
        // 30.005 lies inside the square, so this is the first crossing, reported as true; the next
        // fix at 30.006 stays inside and adds nothing.
        fence.updateLocation(at(30.005, 120.005));
        fence.updateLocation(at(30.006, 120.005));
        // 30.02 is north of 30.01, outside again, so false is reported and the list becomes [true,
        // false].
        fence.updateLocation(at(30.02, 120.005));
        assertEquals(Arrays.asList(true, false), crossings);

        fence.removeFence();
        assertTrue(map.polylines.isEmpty());
        assertTrue(map.polygons.isEmpty());
        // After removal the fence no longer reports, so a fix inside the square leaves the count
        // at two.
        fence.updateLocation(at(30.005, 120.005));
        assertEquals(2, crossings.size());
    }
}
