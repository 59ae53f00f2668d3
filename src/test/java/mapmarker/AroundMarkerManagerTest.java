/*
 * Each test runs an AroundMarkerManager against a DidiMap built on a Robolectric MapView. The
 * manager gets that map through a supplier and a Handler on the main looper. Marker drawing goes
 * through that handler, so the load helper advances the main looper by 300 ms before anything is
 * checked. The release test advances it only after release. Taps are simulated by calling a
 * marker's click listener directly, and whatever the manager reports lands in the tapped list,
 * which starts empty in every test because JUnit builds a fresh instance per test.
 */
package mapmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The markers around the map's centre: drawn for the points given, a tap reports one, the selected
 * one is drawn above the others, and a new set keeps it and the points still there.
 */
@RunWith(RobolectricTestRunner.class)
public class AroundMarkerManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DidiMap map = new DidiMap(new MapView(context));
    private final AroundMarkerManager manager = new AroundMarkerManager(context, () -> map);
    /**
     * Receives every marker the manager reports as tapped; the first test counts its entries to
     * see that a tap on the already selected marker adds nothing.
     */
    private final List<AroundMarkerManager.AroundMarker> tapped = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only the id and position vary between points; the label type is fixed at "park" for every
     * one.
     */
    private static HeatInfoResult.MarkerPoints point(String id, double lat, double lng) {
        HeatInfoResult.MarkerPoints point = new HeatInfoResult.MarkerPoints();
        point.aroundId = id;
        point.labelType = "park";
        point.markerLat = lat;
        point.markerLng = lng;
        return point;
    }

    private void load(HeatInfoResult.MarkerPoints... points) {
        manager.loadMarkers(Arrays.asList(points), tapped::add, handler);
        // 300 ms of simulated time lets the drawing work posted to the handler run; without it
        // map.markers would still be empty when checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Matches on exact LatLng equality and throws instead of returning null, so a call with no
     * match fails the test by itself, as the bare call at the end of the second test relies on.
     */
    private Marker markerAt(double lat, double lng) {
        for (Marker marker : map.markers) {
            if (marker.getPosition().equals(new LatLng(lat, lng))) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    @Test
    public void markersAreDrawnAndATappedOneIsSelected() {
        load(point("A", 39.90, 116.40), point("B", 39.91, 116.41));
        assertEquals(2, map.markers.size());
        Marker onA = markerAt(39.90, 116.40);
        // 73 is the z-index of an unselected marker; the selected one is expected one higher, at
        // 74.
        assertEquals(73f, onA.getZIndex(), 0f);

        onA.clickListener.onMarkerClick(onA);
        assertEquals(1, tapped.size());
        assertEquals("A", tapped.get(0).aroundId);

        // Selection redraws marker A in place: the count stays at 2, the marker at A becomes the
        // manager's selectedMarker, raised to 74 and anchored at its bottom edge (anchorV 1).
        manager.selectMarker(tapped.get(0));
        assertEquals(2, map.markers.size());
        Marker selected = markerAt(39.90, 116.40);
        assertSame(selected, manager.selectedMarker.marker);
        assertEquals(74f, selected.getZIndex(), 0f);
        assertEquals(1f, selected.getOptions().anchorV, 0f);
        // A tap on the selected marker is not reported again.
        selected.clickListener.onMarkerClick(selected);
        assertEquals(1, tapped.size());
    }

    @Test
    public void aNewSetKeepsTheSelectedMarkerAndThePointsStillThere() {
        load(point("A", 39.90, 116.40), point("B", 39.91, 116.41), point("C", 39.92, 116.42));
        manager.selectMarker(manager.findMarker(new LatLng(39.90, 116.40)));
        Marker selected = manager.selectedMarker.marker;
        Marker onC = markerAt(39.92, 116.42);
        Marker onB = markerAt(39.91, 116.41);

        // The new set drops B and adds D: A, still selected, and C keep the same Marker objects,
        // B's marker leaves the map and a new one appears for D, so the count is 3 again.
        load(point("A", 39.90, 116.40), point("C", 39.92, 116.42), point("D", 39.93, 116.43));
        assertEquals(3, map.markers.size());
        assertFalse(map.markers.contains(onB));
        assertSame(selected, markerAt(39.90, 116.40));
        assertSame(onC, markerAt(39.92, 116.42));
        markerAt(39.93, 116.43);

        // Clearing the selection returns A's marker to 73 without adding or removing any marker.
        manager.restoreNormalMarker();
        assertEquals(3, map.markers.size());
        assertEquals(73f, markerAt(39.90, 116.40).getZIndex(), 0f);
    }

    @Test
    public void theIconComingAfterASelectionLeavesOneMarkerAtThatPoint() {
        load(point("A", 39.90, 116.40), point("B", 39.91, 116.41));
        manager.selectMarker(manager.findMarker(new LatLng(39.90, 116.40)));
        Marker selected = manager.selectedMarker.marker;

        // Delivers a normal icon after A was selected, as if it had finished loading late; the map
        // must still hold two markers, and the one at A must still be the selected marker.
        manager.normalTarget.onResourceReady(new ColorDrawable(Color.BLUE), null);
        assertEquals(2, map.markers.size());
        assertSame(selected, markerAt(39.90, 116.40));
    }

    @Test
    public void leavingThePageBeforeTheMarkersAreDrawnDrawsNone() {
        manager.loadMarkers(Arrays.asList(point("A", 39.90, 116.40)), tapped::add, handler);
        // Released while the drawing is still queued on the handler, so idling afterwards must
        // draw nothing.
        manager.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, map.markers.size());
    }
}
