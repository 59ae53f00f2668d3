/*
 * Checks that points are matched onto a six-point test route, drawn as markers on a map backed by
 * a view of the Robolectric application, and removed from both the list and the map once the car
 * passes them. Each matched point keeps its marker, so the tests can inspect the marker options
 * and compare them against the map's own marker list. The traffic-light test also sorts matched
 * points, to check that a point matched to no segment comes before the others.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * RouteOverlayHelper: toll points are matched onto the route and drawn as the route's toll markers;
 * as the car drives on, the ones behind it leave the map. Traffic lights share one centred icon; a
 * point that cannot be matched sorts before the matched ones.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteOverlayHelperTest {

    /**
     * Builds six points along latitude 39.90, spaced 0.02 degrees of longitude apart: 116.30,
     * 116.32, up to 116.40. Each call returns a fresh list.
     */
    private static List<LatLng> route() {
        List<LatLng> route = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            route.add(new LatLng(39.90, 116.30 + 0.02 * i));
        }
        return route;
    }

    @Test
    public void tollMarkersLeaveTheMapOnceTheCarHasPassedThem() {
        Context context = RuntimeEnvironment.getApplication();
        DidiMap map = new DidiMap(new MapView(context));
        List<LatLng> tolls = Arrays.asList(new LatLng(39.9003, 116.31), new LatLng(39.8997, 116.35),
                new LatLng(39.9002, 116.39));

        List<MatchedPoint> points = RouteOverlayHelper.matchRoutePoints(route(), tolls);
        assertEquals(3, points.size());
        // Each toll lies between two route points, and the expected index is the start of that
        // segment. 116.31 lies between 116.30 and 116.32 (index 0), 116.35 between 116.34 and
        // 116.36 (index 2), and 116.39 between 116.38 and 116.40 (index 4).
        assertEquals(0, points.get(0).getCoorIndex());
        assertEquals(2, points.get(1).getCoorIndex());
        assertEquals(4, points.get(2).getCoorIndex());
        // The toll given at latitude 39.8997 is expected to be moved onto the route's latitude
        // 39.90 while keeping its longitude.
        assertEquals(39.90, points.get(1).getPosition().latitude, 1e-5);
        assertEquals(116.35, points.get(1).getPosition().longitude, 1e-5);
        // The offset is 0.5 because 116.31 sits halfway along the segment from 116.30 to 116.32.
        assertEquals(0.5, points.get(0).getShapeOffset(), 1e-3);

        // The three longs pair with the points in order. This test only checks that every point
        // gets a visible, non-clickable marker at z-index 5, anchored at its bottom edge (anchorV
        // 1).
        RouteOverlayHelper.drawMarkers(map, points, Arrays.asList(10L, 0L, 25L), context, RouteOverlayHelper.TOLL_ICON);
        assertEquals(3, map.markers.size());
        for (MatchedPoint point : points) {
            assertTrue(point.getMarker().isVisible());
            assertFalse(point.getMarker().getOptions().clickable);
            assertEquals(5f, point.getMarker().getZIndex(), 0f);
            assertEquals(1f, point.getMarker().getOptions().anchorV, 0f);
        }

        MatchedPoint ahead = points.get(2);
        // A car at longitude 116.365 has passed the tolls at 116.31 and 116.35 but not the one at
        // 116.39. So only the last point may remain, both in the list and as the map's only
        // marker.
        RouteOverlayHelper.removePassedByPosition(route(), new LatLng(39.9001, 116.365), points);
        assertEquals(Collections.singletonList(ahead), points);
        assertEquals(1, map.markers.size());
        assertSame(ahead.getMarker(), map.markers.get(0));
    }

    @Test
    public void trafficLightsShareOneIconAndUnmatchedPointsSortFirst() {
        DidiMap map = new DidiMap(new MapView(RuntimeEnvironment.getApplication()));
        List<MatchedPoint> lights = RouteOverlayHelper.matchRoutePoints(route(),
                Arrays.asList(new LatLng(39.90, 116.33), new LatLng(39.90, 116.37)));
        RouteOverlayHelper.drawTrafficLights(map, lights, RouteOverlayHelper.RED_GREEN_LIGHT_ICON);
        // Both lights are expected to share a single icon object and to be anchored at their
        // vertical centre (anchorV 0.5), unlike the bottom anchor used for tolls.
        assertSame(lights.get(0).getMarker().getOptions().icon, lights.get(1).getMarker().getOptions().icon);
        assertEquals(0.5f, lights.get(0).getMarker().getOptions().anchorV, 0f);

        MatchedPoint alone = RouteOverlayHelper.matchRoutePoints(
                Collections.singletonList(new LatLng(39.90, 116.30)), Collections.singletonList(new LatLng(39.90, 116.31))).get(0);
        // A one-point route has no segment to match onto, so the point gets index -1. Sorting then
        // places it before the lights, whose indices are 1 and 3.
        assertEquals(-1, alone.getCoorIndex());
        List<MatchedPoint> all = new ArrayList<>(lights);
        all.add(alone);
        Collections.sort(all);
        assertSame(alone, all.get(0));
    }
}
