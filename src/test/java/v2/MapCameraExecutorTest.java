/*
 * Tests that MapCameraExecutor puts a descriptor's center and rotation on the marker, keeps it as
 * its context, and calls the listener's end once per executeAction call, even when it moves
 * nothing. The ended counter adds up over all calls in a test, so each check counts every end so
 * far.
 */
package v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's camera steps applied to the followed marker, each step's end always told. */
@RunWith(RobolectricTestRunner.class)
public class MapCameraExecutorTest {
    private final LatLng start = new LatLng(39.90, 116.40);
    private final Marker marker = new MapView(RuntimeEnvironment.getApplication()).getMap()
            .addMarker(new MarkerOptions().position(start));
    /**
     * Each test gets a fresh instance, so the count starts at 0.
     */
    private int ended;
    private final Animation.AnimationListener listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            ended++;
        }
    };

    private MapAutoCameraDescriptor step(LatLng center, float angle, int index) {
        MapAutoCameraDescriptor d = new MapAutoCameraDescriptor();
        d.center = center;
        d.rotateAngle = angle;
        d.index = index;
        return d;
    }

    @Test
    public void aStepMovesAndTurnsTheMarkerAndTheContextReportsIt() {
        MapCameraExecutor executor = new MapCameraExecutor(marker);
        LatLng next = new LatLng(39.91, 116.41);

        // The step ends before the call returns: ended is 1 without any looper being idled.
        executor.executeAction(step(next, 90f, 4), listener);

        assertEquals(1, ended);
        assertSame(next, marker.getPosition());
        assertEquals(90f, marker.getRotation(), 0f);
        // The context holds the very center object, the angle and the index of the last applied
        // step.
        MapAutoCameraDescriptor now = executor.getContextParam();
        assertSame(next, now.center);
        assertEquals(90f, now.rotateAngle, 0f);
        assertEquals(4, now.index);
    }

    @Test
    public void aStepWithoutAPlaceOrWithoutAMarkerEndsAndMovesNothing() {
        MapCameraExecutor executor = new MapCameraExecutor(marker);
        // A null descriptor and one without a center both end, yet the marker stays at start with
        // rotation 0 and the context index stays -1.
        executor.executeAction(null, listener);
        executor.executeAction(step(null, 90f, 2), listener);
        assertEquals(2, ended);
        assertSame(start, marker.getPosition());
        assertEquals(0f, marker.getRotation(), 0f);
        assertEquals(-1, executor.getContextParam().index);

        // Without a marker the step still ends, the third end in all, and the context keeps a null
        // center.
        MapCameraExecutor noMarker = new MapCameraExecutor(null);
        noMarker.executeAction(step(start, 10f, 1), listener);
        assertEquals(3, ended);
        assertNull(noMarker.getContextParam().center);
    }
}
