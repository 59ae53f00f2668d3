/*
 * Checks CameraBubbleManager against a Robolectric map. Descriptors sent while the manager is set
 * to hidden stay pending until it is set visible. Descriptors sent before the map supplier returns
 * a map are drawn on a later call, once the supplier has one. An update for a camera keeps the
 * same bubble and changes its text.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ca.CameraDescriptor;

/** The camera bubbles' rules: hidden cameras wait, an update keeps the bubble and changes its distance. */
@RunWith(RobolectricTestRunner.class)
public class CameraBubbleManagerTest {
    private final DidiMapExt map = (DidiMapExt) new MapView(RuntimeEnvironment.getApplication()).getMap();
    /**
     * The map is given as a supplier, so the manager can be built before a map exists, as the
     * second test does.
     */
    private final CameraBubbleManager cameras = new CameraBubbleManager(() -> map);

    /**
     * Builds a descriptor with a fixed type, speed and point. Only the distance and the update
     * flag vary.
     */
    private static CameraDescriptor speedCamera(int distance, boolean update) {
        CameraDescriptor camera = new CameraDescriptor();
        camera.eyeType = 4;
        camera.speed = 60;
        camera.mapPoint = new LatLng(39.905, 116.395);
        camera.distance = distance;
        camera.isUpdate = update;
        return camera;
    }

    @Test
    public void camerasReportedWhileHiddenShowWhenTheBubblesShowAgain() {
        // With this set to false, cameras are stored as pending instead of drawn. Setting it to
        // true draws them and empties the pending list.
        cameras.setNightMode(false);
        cameras.showRoutes(new ArrayList<>(Collections.singletonList(speedCamera(500, false))));
        assertTrue(map.getBubbleManager().getBubbles().isEmpty());
        assertEquals(1, cameras.pendingDescriptors.size());

        cameras.setNightMode(true);
        assertEquals(1, cameras.entries.size());
        assertTrue(cameras.pendingDescriptors.isEmpty());
        assertNotNull(map.getBubbleManager().getMarker(cameras.entries.get(0).bubble.getId()));
    }

    @Test
    public void camerasReportedBeforeTheMapIsReadyAreDrawnOnceItIs() {
        DidiMapExt[] ready = {null};
        // The supplier returns null until the test puts the map into the array.
        CameraBubbleManager early = new CameraBubbleManager(() -> ready[0]);
        early.showRoutes(new ArrayList<>(Collections.singletonList(speedCamera(500, false))));

        ready[0] = map;
        early.showRoutes(new ArrayList<>(Collections.singletonList(speedCamera(300, false))));
        // The last entry belongs to the camera sent once the map was ready, and its marker must
        // now exist on the map.
        long id = early.entries.get(early.entries.size() - 1).bubble.getId();
        assertNotNull(map.getBubbleManager().getMarker(id));
    }

    @Test
    public void anUpdateKeepsTheBubbleWithTheNewDistance() {
        cameras.showRoutes(new ArrayList<>(Collections.singletonList(speedCamera(500, false))));
        long id = cameras.entries.get(0).bubble.getId();

        List<CameraDescriptor> update = new ArrayList<>(Collections.singletonList(speedCamera(200, true)));
        // Marked as an update, the same camera keeps one entry and its bubble id. Its text changes
        // to the one built from 200.
        cameras.showRoutes(update);

        BubbleManager bubbles = map.getBubbleManager();
        assertEquals(1, cameras.entries.size());
        assertEquals("200米false", bubbles.getBubble(id).getShowInfo());
        assertNotNull(bubbles.getMarker(id));
    }
}
