/*
 * Tests the camera queue that hands descriptors to a MapCameraExecutor, which moves a real map
 * marker, while a listener copies each finished step and each intermediate frame into two
 * synchronized lists. The first two tests let the queue play in the background and poll those
 * lists against a ten-second deadline. The last two build Step lists by hand and call planSteps
 * and pruneSteps directly to check headings, timing and which steps survive. The @After hook
 * finishes the queue so that no playback carries into the next test.
 */
package v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The guidance camera's queue and its animator thread, played on the followed marker through the
 * map's camera executor: a route path step by step, a pushed place at once, and how a path is timed.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoCameraQueueTest {
    /**
     * The marker starts here; its position and rotation afterwards show where the last applied
     * step left it.
     */
    private final LatLng start = new LatLng(39.900, 116.400);
    private final Marker marker = new MapView(RuntimeEnvironment.getApplication()).getMap()
            .addMarker(new MarkerOptions().position(start));
    /**
     * Synchronized because the listener is called off the test thread while the test reads these
     * lists.
     */
    private final List<MapAutoCameraDescriptor> steps = Collections.synchronizedList(new ArrayList<>());
    private final List<MapAutoCameraDescriptor> frames = Collections.synchronizedList(new ArrayList<>());
    /**
     * onStepCompleted gets a step's final descriptor and onAnimationCompleted each in-between
     * frame, so the two lists separate reached points from interpolation.
     */
    private final AutoCameraQueue queue = new AutoCameraQueue(new MapCameraExecutor(marker), new CameraListener() {
        @Override
        public void onStepCompleted(MapAutoCameraDescriptor finalPosition) {
            steps.add(finalPosition);
        }

        @Override
        public void onAnimationCompleted(MapAutoCameraDescriptor position) {
            frames.add(position);
        }
    });

    @After
    public void stopAnimator() {
        // Runs even when a test fails, so a long path such as the ten-minute one below does not
        // keep playing.
        queue.finish();
    }

    /**
     * Only center, index and rotation are set; every other descriptor field keeps its default.
     */
    private static MapAutoCameraDescriptor camera(LatLng center, int index, float angle) {
        MapAutoCameraDescriptor d = new MapAutoCameraDescriptor();
        d.center = center;
        d.index = index;
        d.rotateAngle = angle;
        return d;
    }

    /**
     * Polls every 10 ms for up to 10 s until the listener has reported the given descriptor as a
     * finished step, then fails if it never came.
     */
    private void awaitStep(MapAutoCameraDescriptor step) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!steps.contains(step) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("step reached", steps.contains(step));
    }

    @Test
    public void aRoutePathIsPlayedFrameByFrameToItsLastPointFacingAlongIt() throws Exception {
        MapAutoCameraDescriptor east = camera(new LatLng(39.900, 116.401), 0, 0f);
        MapAutoCameraDescriptor north = camera(new LatLng(39.901, 116.401), 1, 0f);

        // At this latitude east is about 85 m east of start and north about 111 m north of east,
        // played over 2000 ms.
        queue.setPath(Arrays.asList(east, north), 2000);
        awaitStep(north);

        // the steps on the way pass as frames (or, reached on the millisecond, as steps) up to the last point
        List<MapAutoCameraDescriptor> reported = new ArrayList<>(steps);
        assertSame(north, reported.get(reported.size() - 1));
        // The first point may show up only as frames, or as a step too when a frame lands exactly
        // on it.
        assertTrue(reported.equals(Collections.singletonList(north)) || reported.equals(Arrays.asList(east, north)));
        assertTrue(frames.size() > 0);
        // Iterating a synchronized list needs its lock held, or a late frame could change it
        // mid-loop.
        synchronized (frames) {
            for (MapAutoCameraDescriptor frame : frames) {
                // Every frame lies in the box between start and north, so frames are points
                // interpolated along the path.
                assertTrue(frame.center.latitude >= 39.900 && frame.center.latitude <= 39.901);
                assertTrue(frame.center.longitude >= 116.400 && frame.center.longitude <= 116.401);
            }
        }
        // The very object given as north's center ends on the marker, so the last step is applied
        // as given, not interpolated.
        assertSame(north.center, marker.getPosition());
        assertEquals(0f, marker.getRotation(), 0.01f);
        // east's asked angle of 0 was overwritten with 90, the due-east heading from start;
        // north's heading from east is 0, which is also what the marker shows.
        assertEquals(90f, east.rotateAngle, 0.01f);
        assertTrue(queue.source.isCompleted());
    }

    @Test
    public void aPushedPlaceJumpsOverTheStepsStillQueued() throws Exception {
        MapAutoCameraDescriptor far = camera(new LatLng(39.950, 116.400), 0, 0f);
        MapAutoCameraDescriptor farther = camera(new LatLng(40.000, 116.400), 1, 0f);
        // 600,000 ms is ten minutes, so the path is still far from done when the push arrives.
        queue.setPath(Arrays.asList(far, farther), 600_000);
        long end = System.currentTimeMillis() + 10_000;
        // Waits for a first frame so the push lands while a step is being animated.
        while (frames.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("on the way to the first step", !frames.isEmpty());
        // Index -1 marks a pushed place; pruning below keeps it and drops what came before it.
        MapAutoCameraDescriptor offRoute = camera(new LatLng(39.800, 116.300), -1, 45f);

        queue.enqueue(offRoute);
        awaitStep(offRoute);

        assertSame(offRoute.center, marker.getPosition());
        assertEquals(45f, marker.getRotation(), 0.01f);
        assertTrue(queue.source.isCompleted());
        // Neither queued step was ever reported as reached: the pushed place replaced them.
        assertTrue(!steps.contains(far) && !steps.contains(farther));
    }

    @Test
    public void aPathIsTimedByDistanceKeepsItsHeadingOnShortHopsAndEndsWithTheTurnAsked() {
        // Step is an inner class, so each one is created from the queue instance.
        AutoCameraQueue.Step first = queue.new Step();
        first.from = camera(start, 0, 0f);
        first.to = camera(new LatLng(39.900, 116.401), 1, 0f);
        AutoCameraQueue.Step hop = queue.new Step();
        hop.from = first.to;
        // The hop moves about 1 m north and 2 m east, under the 10 m below which the heading is
        // kept.
        hop.to = camera(new LatLng(39.90001, 116.40102), 2, 0f);
        AutoCameraQueue.Step last = queue.new Step();
        last.from = hop.to;
        // last runs about 171 m further east and asks to end facing 180 degrees.
        last.to = camera(new LatLng(39.90001, 116.40302), 3, 180f);
        List<AutoCameraQueue.Step> path = new ArrayList<>(Arrays.asList(first, hop, last));

        long before = System.currentTimeMillis();
        // planSteps edits the list in place, rewriting headings and end times and appending the
        // turn step.
        assertTrue(queue.planSteps(path, 3360));

        // east, east (a hop under 10 m keeps the heading), east, then a turn to the 180 degrees asked
        assertEquals(4, path.size());
        // Each travel step is rewritten to 90, east; the asked 180 moves into a fourth, appended
        // step.
        assertEquals(90f, first.to.rotateAngle, 0.01f);
        assertEquals(90f, hop.to.rotateAngle, 0.01f);
        assertEquals(90f, last.to.rotateAngle, 0.01f);
        assertEquals(180f, path.get(3).to.rotateAngle, 0.01f);
        // the 90 degree turn takes 360 ms; the other 3000 ms are shared by distance (85 m, 2 m, 171 m)
        long turn = path.get(3).to.endTime - last.to.endTime;
        // 90 degrees in 360 ms is 4 ms per degree.
        assertEquals(360, turn);
        // The travel steps' ends are measured from before planSteps ran, so 3000 ms plus some
        // slack for the call itself.
        long travel = last.to.endTime - before;
        assertTrue(travel >= 2995 && travel < 3100);
        // first's share of the time follows its share of distance: 85 / (85 + 2 + 171) is about
        // 0.33, so about 990 ms of the 3000.
        double share = (double) (first.to.endTime - before) / 3000;
        assertEquals(first.distance / (first.distance + hop.distance + last.distance), share, 0.04);
    }

    @Test
    public void aPathDropsWhatCameBeforeAPushedPlaceAndStepsGoingBack() {
        List<AutoCameraQueue.Step> path = new ArrayList<>();
        // Index 4 comes before the pushed -1, and 6 goes back after 7.
        for (int index : new int[]{4, -1, 5, 7, 6, 8}) {
            AutoCameraQueue.Step step = queue.new Step();
            step.to = camera(new LatLng(39.9 + index * 0.001, 116.4), index, 0f);
            path.add(step);
        }

        // Returns true here, where the list has been changed.
        assertTrue(queue.pruneSteps(path));

        List<Integer> kept = new ArrayList<>();
        for (AutoCameraQueue.Step step : path) {
            kept.add(step.to.index);
        }
        // 4 is dropped as coming before the pushed place and 6 as going back, leaving -1, 5, 7, 8
        // in order.
        assertEquals(Arrays.asList(-1, 5, 7, 8), kept);
    }
}
