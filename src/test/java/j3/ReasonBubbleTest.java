/*
 * Checks ReasonManager against a Robolectric map. Each reason becomes a bubble at its point; a
 * second reason with an id already shown is ignored; removing by id deletes the bubble and its map
 * position. The marker exists only while the camera zoom is inside the manager's range and the
 * manager is visible. A reason added while zoomed out or hidden shows once the zoom or visibility
 * allows it.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import y9.NaviPoint;

/** Route reason bubbles ("why this route"): shown at the reason, once per id, within zoom 15 to 20. */
@RunWith(RobolectricTestRunner.class)
public class ReasonBubbleTest {
    private final DidiMapExt map = (DidiMapExt) new MapView(RuntimeEnvironment.getApplication()).getMap();
    /**
     * Gives the map through a supplier, as the manager expects, so the manager asks for it each
     * time.
     */
    private final ReasonManager reasons = new ReasonManager(() -> map);

    /**
     * Passes the same point twice, together with the id and text. The other constructor values are
     * held fixed.
     */
    private static NaviPoint reason(long id, LatLng point, String text) {
        return new NaviPoint(3, 1, point, 0L, id, point, text);
    }

    @Test
    public void reasonStandsOnTheMapWhileZoomedInAndGoesWhenRemoved() {
        LatLng point = new LatLng(39.905, 116.395);
        reasons.addReason(reason(7L, point, "前方限行"));
        // Same id 7 with a different point and text: it is ignored, so one reason remains with the
        // first text and position.
        reasons.addReason(reason(7L, new LatLng(39.95, 116.45), "重复"));

        assertEquals(1, reasons.reasons.size());
        Bubble bubble = reasons.reasons.get(0).bubble;
        BubbleManager bubbles = map.getBubbleManager();
        assertEquals("前方限行", bubble.getShowInfo());
        assertEquals(point, bubbles.getMarker(bubble.getId()).getPosition());
        // A positive bitmap width shows that an icon was actually rendered for the marker.
        assertTrue(bubbles.getMarker(bubble.getId()).getOptions().icon.bitmap.getWidth() > 0);

        // Zoomed out past level 15 the reason is hidden, back in it shows again.
        map.moveCamera(CameraUpdateFactory.zoomTo(12f));
        // The marker goes while the bubble itself stays, so zooming back in can show it again.
        assertNull(bubbles.getMarker(bubble.getId()));
        map.moveCamera(CameraUpdateFactory.zoomTo(16f));
        assertNotNull(bubbles.getMarker(bubble.getId()));

        // Removal finds the reason by its id, so the empty text does not matter.
        reasons.removeReason(reason(7L, point, ""));
        assertTrue(reasons.reasons.isEmpty());
        assertNull(bubbles.getBubble(bubble.getId()));
        // Removing the reason also removes one position from the map.
        assertEquals(1, map.removedLatLngIds.size());
    }

    @Test
    public void reasonAddedWhileZoomedOutShowsOnlyOnceZoomedIn() {
        // Zoomed out before the reason exists, so it is added without a marker.
        map.moveCamera(CameraUpdateFactory.zoomTo(12f));
        reasons.addReason(reason(9L, new LatLng(39.905, 116.395), "前方限行"));

        Bubble bubble = reasons.reasons.get(0).bubble;
        BubbleManager bubbles = map.getBubbleManager();
        assertNull(bubbles.getMarker(bubble.getId()));
        map.moveCamera(CameraUpdateFactory.zoomTo(16f));
        assertNotNull(bubbles.getMarker(bubble.getId()));
    }

    @Test
    public void reasonAddedWhileHiddenWaitsUntilShown() {
        LatLng point = new LatLng(39.905, 116.395);
        // Hidden before adding, so no bubble is created until visibility returns.
        reasons.setVisible(false);
        reasons.addReason(reason(8L, point, "施工"));
        assertTrue(map.getBubbleManager().getBubbles().isEmpty());

        reasons.setVisible(true);
        assertEquals(1, map.getBubbleManager().getBubbles().size());
    }
}
