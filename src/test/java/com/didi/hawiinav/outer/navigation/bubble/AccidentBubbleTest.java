/*
 * Exercises AccidentBubbleController against a real map built from a Robolectric MapView, and
 * reads the results back through the map's BubbleManager and its markers list. The controller gets
 * the map through a supplier, so a controller whose supplier returns null shows what happens when
 * there is no map. Each test adds bubbles with two lines of text at a point, then hides, redraws
 * or removes them by the id that add returns. BubbleConfig.useNoting is a static switch that one
 * test sets and the after-method resets.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Accident bubbles on the navigation map: built, drawn by their loader, hidden and removed. */
@RunWith(RobolectricTestRunner.class)
public class AccidentBubbleTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own map and
     * controller.
     */
    private final DidiMapExt map = (DidiMapExt) new MapView(RuntimeEnvironment.getApplication()).getMap();
    private final AccidentBubbleController controller = new AccidentBubbleController(() -> map);
    private final LatLng point = new LatLng(39.91, 116.40);

    @After
    public void resetStyle() {
        // This switch is static; left on, it would change the bubble layout in every later test.
        BubbleConfig.useNoting = false;
    }

    @Test
    public void accidentBubbleStandsOnTheMapUntilHiddenOrRemoved() {
        long id = controller.addAccidentBubble(new String[]{"前方事故", "占用右侧车道"}, point, false, "acc-1", null);

        BubbleManager bubbles = map.getBubbleManager();
        assertEquals("accident_bubble", bubbles.getBubble(id).getTag());
        // Four places around the point (left, right, left bottom, right bottom); the first is shown.
        assertEquals(4, bubbles.getBubble(id).getOverLayRects().size());
        Marker marker = bubbles.getMarker(id);
        assertNotNull(marker);
        assertEquals(point, marker.getPosition());
        // The marker is added to the map itself, not only tracked by the manager, and its icon has
        // been drawn into a bitmap with a width.
        assertTrue(map.markers.contains(marker));
        assertTrue(marker.getOptions().icon.bitmap.getWidth() > 0);

        // Hiding takes the marker off both the manager and the map.
        controller.setBubbleVisible(false, id);
        assertNull(bubbles.getMarker(id));
        assertTrue(map.markers.isEmpty());

        controller.removeBubble2(id);
        assertNull(bubbles.getBubble(id));
        // Once its only accident bubble is gone, the "AccidentBitmap" loader is no longer
        // registered with the manager.
        assertNull(bubbles.getBitmapLoader("AccidentBitmap"));
    }

    @Test
    public void aRemovedBubbleOrAMissingMapIsLeftAlone() {
        String[] contents = {"前方事故", "占用右侧车道"};
        long id = controller.addAccidentBubble(contents, point, false, "acc-4", null);
        controller.removeBubble2(id);
        // Setting a click listener on an id that was already removed must not throw.
        controller.setBubbleClickListener(id, bubble -> { });

        // A controller whose supplier gives no map leaves the update undone, and the removed
        // bubble does not come back on the real map.
        new AccidentBubbleController(() -> null).updateBubble2(id, contents, point, false, "acc-4", null);
        assertNull(map.getBubbleManager().getBubble(id));
    }

    @Test
    public void removingOneAccidentBubbleLeavesTheOtherRedrawable() {
        String[] contents = {"前方事故", "占用右侧车道"};
        long first = controller.addAccidentBubble(contents, point, false, "acc-5", null);
        long second = controller.addAccidentBubble(contents, new LatLng(39.92, 116.41), false, "acc-6", null);
        // Removing the first bubble must not take away what the second one needs to be drawn
        // again.
        controller.removeBubble2(first);

        // Switching the second bubble to night style redraws it, and a marker is still there
        // afterwards.
        controller.updateBubbleNight(second, true);
        assertNotNull(map.getBubbleManager().getMarker(second));
    }

    @Test
    public void notingStyleAndEmptyContents() {
        // An empty content array creates no bubble, and the call returns NO_BUBBLE_ID.
        assertEquals(AccidentBubbleController.NO_BUBBLE_ID,
                controller.addAccidentBubble(new String[0], point, false, "acc-2", null));

        BubbleConfig.useNoting = true;
        long id = controller.addAccidentBubble(new String[]{"前方事故", "占用右侧车道"}, point, true, "acc-3", null);
        // One picture on the shared background, standing left or right of the point.
        assertEquals(2, map.getBubbleManager().getBubble(id).getOverLayRects().size());
        assertNotNull(map.getBubbleManager().getMarker(id));
    }
}
