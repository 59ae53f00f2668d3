/*
 * Moves a real map marker with RouteAnimator and records, in order and with repeats collapsed, the
 * route point indices its callback reports. The route has four points that step 0.001 degrees at a
 * time: north, then east, then north. Each test gives the animator a matched point (the previous
 * route point index, a position and a direction). It then advances the main looper clock so every
 * animation frame runs, and checks the marker's final place and angle, the indices heard and
 * lastBindIndex.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import match.MatchPoint;
import p3.Route;

/** The car marker moved along the route to the matched point, one route stretch at a time. */
@RunWith(RobolectricTestRunner.class)
public class RouteAnimatorTest {
    private final LatLng p0 = new LatLng(39.9000, 116.4000);
    private final LatLng p1 = new LatLng(39.9010, 116.4000);
    private final LatLng p2 = new LatLng(39.9010, 116.4010);
    private final LatLng p3 = new LatLng(39.9020, 116.4010);
    private final Marker marker = new MapView(RuntimeEnvironment.getApplication()).getMap()
            .addMarker(new MarkerOptions().position(p0));
    private final List<Integer> bound = new ArrayList<>();
    /**
     * The second argument is 0 throughout. The callback keeps an index only when it differs from
     * the last one kept, so a stretch reported over many frames appears once.
     */
    private final RouteAnimator animator = new RouteAnimator(marker, 0, (latLng, index) -> {
        // The stored Integer is unboxed for the comparison, so this compares values.
        if (bound.isEmpty() || bound.get(bound.size() - 1) != index) {
            bound.add(index);
        }
    });

    /**
     * Each call builds a fresh Route object, and the points are always the same, so only the name
     * tells two routes apart.
     */
    private Route route(String id) {
        Route route = new Route(0, 0);
        route.setRouteName(id);
        route.points.add(p0);
        route.points.add(p1);
        route.points.add(p2);
        route.points.add(p3);
        return route;
    }

    private MatchPoint matched(int index, LatLng at, float direction) {
        MatchPoint point = new MatchPoint();
        point.prePointIndex = index;
        point.attached = at;
        point.direction = direction;
        return point;
    }

    private void runAnimations() {
        // Advances the main looper clock by ten seconds so the queued animation frames run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void markerFollowsTheRouteStretchByStretchToTheMatchedPoint() {
        // This point is half way along the p2 to p3 stretch, so the matched point's previous index
        // is 2.
        LatLng between = new LatLng(39.9015, 116.4010);
        animator.animateAlongRoute(matched(2, between, 45f), route("r1"), 1);
        runAnimations();

        assertEquals(between.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(between.longitude, marker.getPosition().longitude, 1e-9);
        assertEquals(45f, marker.getRotateAngle(), 0.01f);
        // Through the route's points 0, 1 and 2, in order.
        assertEquals(List.of(0, 1, 2), bound);
        // lastBindIndex follows the matched point's previous index.
        assertEquals(2, animator.lastBindIndex);
    }

    @Test
    public void aMatchedPointOnTheRoutesLastPointEndsTheLastStretchThere() {
        animator.animateAlongRoute(matched(3, p3, 0f), route("r1"), 1);
        runAnimations();

        assertEquals(p3.latitude, marker.getPosition().latitude, 1e-9);
        // Index 3 is the route's last point: the marker ends on p3 and lastBindIndex becomes 3,
        // but the callback is heard only for 0, 1 and 2.
        assertEquals(List.of(0, 1, 2), bound);
        assertEquals(3, animator.lastBindIndex);
    }

    @Test
    public void anotherRouteOrAnIndexPastTheRouteEndMovesNoStretchByStretch() {
        animator.animateAlongRoute(matched(1, p1, 0f), route("r1"), 1);
        runAnimations();
        bound.clear();

        // A new route: the last index means nothing there, the marker goes straight to the point.
        animator.animateAlongRoute(matched(5, p3, 90f), route("r2"), 1);
        runAnimations();
        // Going straight to the point reports the matched index 5 once, although the route only
        // has indices 0 to 3.
        assertEquals(List.of(5), bound);
        assertEquals(p3.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(90f, marker.getRotateAngle(), 0.01f);
        bound.clear();

        // Stretch by stretch from there runs past the route's end: nothing moves, the index stays.
        animator.animateAlongRoute(matched(6, p0, 0f), route("r2"), 1);
        runAnimations();
        // This call's Route object is new but is named "r2" like the previous one, so it counts as
        // the same route and stretch by stretch from 5 is tried.
        assertTrue(bound.isEmpty());
        assertEquals(5, animator.lastBindIndex);
        assertEquals(p3.latitude, marker.getPosition().latitude, 1e-9);
    }
}
