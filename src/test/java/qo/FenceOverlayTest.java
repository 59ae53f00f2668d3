/*
 * Exercises FenceOverlay on a DidiMap whose markers and polygons lists show what is drawn. The
 * first three tests drive showFenceMarkers with square fences built by fence and square. They
 * check which marker and polygon objects survive a new list, how a changed text and a preset
 * selectedFenceId are handled, and findFenceAt's inside-or-on-edge rule. The last test builds a
 * second overlay over a MapHolder. It checks the polygons kept per type and tag, and that
 * zoomToBestView returns false with just a work fence and true once a wait fence is added.
 */
package qo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mo.BaseOverlay;

/** The map's recommended fences: drawn from the fences given, kept, replaced and removed; the type+tag polygons. */
@RunWith(RobolectricTestRunner.class)
public class FenceOverlayTest {
    private Context context;
    private DidiMap map;
    /**
     * Built afresh in setUp; the tests read its fenceItems, selectedFenceId and selectedItem
     * directly.
     */
    private FenceOverlay overlay;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        map = new DidiMap(new MapView(context));
        overlay = new FenceOverlay(context, new BaseOverlay.Options(map));
    }

    /**
     * A fence whose task uuid is derived from its id, centred on the given point, with a square
     * outline 0.01 degrees each way; the text is what a later test changes to force a rebuild.
     */
    private static HeatInfoResult.RecommendFence fence(String id, String text, double lat, double lng) {
        HeatInfoResult.RecommendFence fence = new HeatInfoResult.RecommendFence();
        fence.fenceID = id;
        fence.taskUuid = "task-" + id;
        fence.description = text;
        fence.centerPoint = new LatLng(lat, lng);
        fence.fenceVertexList = square(lat, lng, 0.01);
        return fence;
    }

    /**
     * Corners run lower-left, lower-right, upper-right, upper-left for a square of side 2*half;
     * with half 0.01 around (30.0, 120.0), latitudes run 29.99 to 30.01 and longitudes 119.99 to
     * 120.01.
     */
    private static List<LatLng> square(double lat, double lng, double half) {
        return Arrays.asList(new LatLng(lat - half, lng - half), new LatLng(lat - half, lng + half),
                new LatLng(lat + half, lng + half), new LatLng(lat + half, lng - half));
    }

    @Test
    public void drawsTheGivenFencesKeepsTheUnchangedAndRemovesTheRest() {
        List<FenceOverlay.FenceItem> clicked = new ArrayList<>();
        // Each fence gets one marker and one polygon, so both counts are 2.
        overlay.showFenceMarkers(Arrays.asList(fence("a", "Bonus 5", 30.0, 120.0), fence("b", "Bonus 8", 30.1, 120.1)),
                clicked::add);

        assertEquals(2, map.markers.size());
        assertEquals(2, map.polygons.size());
        FenceOverlay.FenceItem a = overlay.findFenceAt(new LatLng(30.0, 120.0));
        assertEquals("a", a.getFenceId());
        Marker markerOfA = a.getMarker();
        assertEquals(new LatLng(30.0, 120.0), markerOfA.getPosition());

        // a tap on an unselected fence's marker reaches the listener with its item
        markerOfA.clickListener.onMarkerClick(markerOfA);
        // The listener received exactly the item the lookup returned, so a tap reports the stored
        // FenceItem itself.
        assertEquals(Arrays.asList(a), clicked);

        // the next answer keeps "a" as it is, drops "b" and adds "c"
        overlay.showFenceMarkers(Arrays.asList(fence("a", "Bonus 5", 30.0, 120.0), fence("c", "Bonus 9", 30.2, 120.2)), null);
        // a keeps its id and text, so its marker object survives; b's marker and polygon leave the
        // map and c's are added, keeping both counts at 2.
        assertEquals(2, overlay.fenceItems.size());
        assertSame(markerOfA, overlay.findFenceAt(new LatLng(30.0, 120.0)).getMarker());
        // b's centre at (30.1, 120.1) now lies in no fence, since c's square sits around (30.2,
        // 120.2).
        assertNull(overlay.findFenceAt(new LatLng(30.1, 120.1)));
        assertEquals(2, map.markers.size());
        assertEquals(2, map.polygons.size());

        // Takes every marker and polygon off the map and empties the overlay's own list.
        overlay.removeAllFences();
        assertTrue(map.markers.isEmpty());
        assertTrue(map.polygons.isEmpty());
        assertFalse(overlay.hasFences());
    }

    @Test
    public void aChangedTextRebuildsTheFenceAndTheSelectionIsDrawnAndUndone() {
        overlay.showFenceMarkers(Arrays.asList(fence("a", "Bonus 5", 30.0, 120.0)), null);
        Marker first = overlay.fenceItems.get(0).getMarker();

        // Marks a as selected by id before the next answer, so the rebuilt item is the one taken
        // up as selectedItem.
        overlay.selectedFenceId = "a";
        overlay.showFenceMarkers(Arrays.asList(fence("a", "Bonus 6", 30.0, 120.0)), null);
        FenceOverlay.FenceItem item = overlay.fenceItems.get(0);
        // Same id with new text: the old marker is removed from the map and a new one made,
        // instead of the old one being updated in place.
        assertNotSame(first, item.getMarker());
        assertTrue(first.isRemoved());
        assertEquals("Bonus 6", item.getDescription());
        assertSame(item, overlay.selectedItem);
        // The selected outline colour comes from resources, and the rebuilt item's polygon must
        // carry it.
        int selectedStroke = context.getResources().getColor(R.color.xmap_fence_selected_color);
        assertEquals(selectedStroke, item.getPolygon().options.strokeColor);
        assertEquals(1, map.markers.size());

        // Undoing the selection clears selectedItem and restores the unselected outline colour and
        // the marker's unselected state, with no marker added or removed.
        overlay.unselectFence();
        assertNull(overlay.selectedItem);
        assertEquals(context.getResources().getColor(R.color.xmap_fence_unselected_color), item.getPolygon().options.strokeColor);
        assertEquals(1, map.markers.size());
        assertFalse(item.getFenceMarker().options.isSelected());
    }

    @Test
    public void aPointIsInAFenceInsideOrOnItsOutlineOnly() {
        overlay.showFenceMarkers(Arrays.asList(fence("a", "Bonus 5", 30.0, 120.0)), null);
        // With the square spanning 29.99..30.01 and 119.99..120.01, (30.005, 119.995) lies inside
        // and (30.01, 120.0) on the top edge, while 30.02 lies 0.01 beyond it.
        assertEquals("a", overlay.findFenceAt(new LatLng(30.005, 119.995)).getFenceId());
        assertEquals("a", overlay.findFenceAt(new LatLng(30.01, 120.0)).getFenceId());
        assertNull(overlay.findFenceAt(new LatLng(30.02, 120.0)));

        // Hiding leaves the polygon on the map but not visible; showAllFences makes it visible
        // again.
        overlay.hideFences();
        assertFalse(overlay.isFirstFenceVisible());
        assertFalse(map.polygons.get(0).visible);
        overlay.showAllFences();
        assertTrue(overlay.isFirstFenceVisible());
    }

    @Test
    public void aTypeAndTagHoldOnePolygonAndOnlyWaitFencesSetTheView() {
        // This overlay is built over a MapHolder lambda instead of Options, and keeps polygons
        // keyed by type and tag.
        FenceOverlay polygons = new FenceOverlay(context, (mo.MapOverlay.MapHolder) () -> map);
        PolygonOptions work = new PolygonOptions().points(square(31.0, 121.0, 0.02));
        // An empty tag is refused; the same options under a tag are accepted.
        assertFalse(polygons.addPolygon(FenceOverlay.TYPE_WORK_FENCE, "", work));
        assertTrue(polygons.addPolygon(FenceOverlay.TYPE_WORK_FENCE, "zone", work));
        LatLng departure = new LatLng(30.0, 120.0);
        // With only a work fence there, zoomToBestView returns false.
        assertFalse(polygons.zoomToBestView(departure, map));

        assertTrue(polygons.addPolygon(FenceOverlay.TYPE_WAIT_FENCE, "zone", new PolygonOptions().points(square(30.01, 120.01, 0.005))));
        // The second wait fence under the same type and tag replaces the first, so the map holds
        // the work polygon and one wait polygon, two in all.
        assertTrue(polygons.addPolygon(FenceOverlay.TYPE_WAIT_FENCE, "zone", new PolygonOptions().points(square(30.02, 120.02, 0.005))));
        assertEquals(2, map.polygons.size());
        assertEquals(2, polygons.polygons.size());

        // the view holds the wait fence with the departure point at its centre
        assertTrue(polygons.zoomToBestView(departure, map));
        // A 1e-9 tolerance means the target is the departure point itself, not the remaining wait
        // fence's centre at (30.02, 120.02).
        assertEquals(30.0, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.0, map.getCameraPosition().target.longitude, 1e-9);

        // Removal returns whether the key was held: true the first time, false once it is gone.
        assertTrue(polygons.removePolygon(FenceOverlay.TYPE_WAIT_FENCE, "zone"));
        assertFalse(polygons.removePolygon(FenceOverlay.TYPE_WAIT_FENCE, "zone"));
        // destroy also takes the remaining work polygon off the map.
        polygons.destroy();
        assertTrue(map.polygons.isEmpty());
    }
}
