/*
 * Drives QuareRelManager over a DidiMap supplied through a lambda, using marker data whose normal
 * and highlight views are small laid-out TextViews. show passes each set to showQuareRel with taps
 * collected in tapped, and markerAt finds drawn markers by position. The tests check that a tap
 * reports its entry and that resetMarker turns an entry into the highlight marker with a raised
 * z-index. They also check that later sets reuse the marker objects of entries still present,
 * matched by position and type, and that clearHighlightMarker restores the normal state.
 */
package quarerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import markerdata.CommonMarkerData;

/**
 * The map router's marker layer: the markers it is given are drawn from their views, a tap reports
 * the marker, the selected one is highlighted, and a new set keeps the highlight and the markers
 * still there and takes the others off the map.
 */
@RunWith(RobolectricTestRunner.class)
public class QuareRelManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DidiMap map = new DidiMap(new MapView(context));
    private final QuareRelManager manager = new QuareRelManager(context, () -> map);
    /**
     * Every tap the manager reports is appended here, in order.
     */
    private final List<QuareRelManager.QuareRelEntry> tapped = new ArrayList<>();
    /**
     * Three points 0.01 degrees apart; markerAt tells markers apart by these positions alone.
     */
    private final LatLng a = new LatLng(39.90, 116.40);
    private final LatLng b = new LatLng(39.91, 116.41);
    private final LatLng c = new LatLng(39.92, 116.42);

    /**
     * A TextView given a fixed 60x40 size through measure and layout; a view that was never laid
     * out has zero width and height.
     */
    private View view(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 40);
        return view;
    }

    /**
     * Marker data at a point with a type and id, at z-index 3; the highlight view's text is the id
     * plus "!", so the two views differ.
     */
    private CommonMarkerData data(LatLng at, String type, String id) {
        CommonMarkerData data = new CommonMarkerData();
        data.mMarkerPoiInfo = new CommonMarkerData.MarkerPoiInfo();
        data.mMarkerPoiInfo.mLatLng = at;
        data.mMarkerPoiInfo.mType = type;
        data.mMarkerPoiInfo.mMarkerId = id;
        data.mMarkerPoiInfo.mZIndex = 3;
        data.mNormalView = view(id);
        data.mHighLightView = view(id + "!");
        return data;
    }

    /**
     * Shows the set with taps going to tapped, then drains the main looper so work the manager
     * posts has run before the test reads map.markers.
     */
    private void show(CommonMarkerData... data) {
        manager.showQuareRel(Arrays.asList(data), tapped::add, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches positions with equals, so each test point must carry at most one marker; no match
     * fails the test.
     */
    private Marker markerAt(LatLng at) {
        for (Object marker : map.markers) {
            if (((Marker) marker).getPosition().equals(at)) {
                return (Marker) marker;
            }
        }
        throw new AssertionError("no marker at " + at);
    }

    @Test
    public void markersAreDrawnAndATapSelectsOne() {
        show(data(a, "park", "A"), data(b, "park", "B"));
        assertEquals(2, map.markers.size());

        Marker onA = markerAt(a);
        // Calls the click listener the manager set on the marker, as the map would on a tap.
        onA.clickListener.onMarkerClick(onA);
        assertEquals(1, tapped.size());
        assertEquals("A", tapped.get(0).markerId);

        // After resetMarker the count is still 2 and the highlight marker is the same object found
        // at a, so highlighting reuses A's marker instead of adding one.
        manager.resetMarker(tapped.get(0));
        assertEquals(2, map.markers.size());
        Marker highlighted = manager.highlightMarker.marker;
        assertSame(highlighted, markerAt(a));
        // Highlighting lifts the z-index from the data's 3 to 4 and sets anchorV to 1.
        assertEquals(4f, highlighted.getZIndex(), 0f);
        assertEquals(1f, highlighted.getOptions().anchorV, 0f);

        // A tap on the marker already selected is not reported again.
        highlighted.clickListener.onMarkerClick(highlighted);
        assertEquals(1, tapped.size());
    }

    @Test
    public void aNewSetKeepsTheHighlightAndTheMarkersStillThere() {
        show(data(a, "park", "A"), data(b, "park", "B"));
        // findMarker looks up the entry by position and type.
        QuareRelManager.QuareRelEntry entryA = manager.findMarker(a, "park");
        manager.resetMarker(entryA);
        Marker highlighted = manager.highlightMarker.marker;
        Marker onB = markerAt(b);

        // Adding C to the same set keeps the marker objects for A and B, and A's highlight,
        // instead of drawing them again.
        show(data(a, "park", "A"), data(b, "park", "B"), data(c, "park", "C"));
        assertEquals(3, map.markers.size());
        assertSame(highlighted, markerAt(a));
        assertSame(onB, markerAt(b));

        show(data(a, "park", "A"), data(c, "shop", "C"));
        // B and the C of another kind are gone; C is drawn anew for its kind.
        assertEquals(2, map.markers.size());
        // B's old marker object is no longer on the map, while A's highlight marker survives.
        assertFalse(map.markers.contains(onB));
        assertSame(highlighted, markerAt(a));
        // C's entry is now found under the new type shop.
        assertEquals("shop", manager.findMarker(c, "shop").labelType);

        // Clearing drops the highlight and puts A's z-index back to its data's 3; the marker
        // itself stays, so the count is still 2.
        manager.clearHighlightMarker();
        assertEquals(2, map.markers.size());
        assertEquals(3f, markerAt(a).getZIndex(), 0f);
        assertTrue(manager.highlightMarker == null);
    }
}
