/*
 * Checks that MapLayerToggle copies its enabled flag and its position to the Locator of the map it
 * is attached to. The toggle keeps a flag that was set before any map and applies it on attach. It
 * takes only a DidiMapExt and keeps the first one it gets. It skips a setEnabled whose value
 * equals its own flag, even when the Locator was changed directly. reset turns the layer off on an
 * attached map; without a map it leaves the flag as it was.
 */
package c3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layer toggle mirrors its on/off state and position onto the map's location marker. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerToggleTest {
    /**
     * Two distinct positions. The assertions use assertSame, so the toggle hands the Locator the
     * very LatLng object it was given.
     */
    private final LatLng start = new LatLng(39.90, 116.40);
    private final LatLng moved = new LatLng(39.91, 116.41);

    private DidiMapExt map() {
        // The cast relies on MapView.getMap() returning a DidiMapExt here. A plain DidiMap is
        // built directly where a map without a location marker is needed.
        return (DidiMapExt) new MapView(RuntimeEnvironment.getApplication()).getMap();
    }

    @Test
    public void stateSetBeforeTheMapIsKeptAndReachesTheLayerOnTheNextMove() {
        MapLayerToggle toggle = new MapLayerToggle();
        toggle.setEnabled(true);
        DidiMapExt map = map();
        Locator locator = map.getLocator();

        // Attaching applies the position and the flag that was set before, true.
        toggle.attach(start, map);

        assertSame(start, locator.layerPosition);
        // Moving an enabled layer turns it on at the new place.
        assertTrue(locator.layerEnabled);
        toggle.updatePosition(moved);
        assertSame(moved, locator.layerPosition);
        assertTrue(locator.layerEnabled);
    }

    @Test
    public void aRepeatedValueDoesNotReachTheMapAndResetTurnsTheLayerOff() {
        MapLayerToggle toggle = new MapLayerToggle();
        DidiMapExt map = map();
        toggle.attach(start, map);
        Locator locator = map.getLocator();

        toggle.setEnabled(true);
        assertTrue(locator.layerEnabled);
        // Switched off on the map behind the toggle's back: the same value again is ignored.
        locator.setLayerEnabled(false);
        toggle.setEnabled(true);
        assertFalse(locator.layerEnabled);

        // Once disabled, a move does not turn the layer back on.
        toggle.setEnabled(false);
        toggle.updatePosition(moved);
        assertFalse(locator.layerEnabled);

        // reset after enabling turns the layer off on the map and clears the toggle's own flag.
        toggle.setEnabled(true);
        toggle.reset();
        assertFalse(locator.layerEnabled);
        assertFalse(toggle.enabled);
    }

    @Test
    public void aMapWithoutALocationMarkerIsNotTakenAndResetWithoutAMapKeepsTheState() {
        MapLayerToggle toggle = new MapLayerToggle();
        toggle.setEnabled(true);
        // A plain DidiMap is refused, so toggle.map stays null.
        toggle.attach(start, new DidiMap(new MapView(RuntimeEnvironment.getApplication())));
        assertNull(toggle.map);

        // With no map attached, reset leaves enabled at true.
        toggle.reset();
        assertTrue(toggle.enabled);

        DidiMapExt first = map();
        toggle.attach(start, first);
        toggle.attach(moved, new DidiMap(new MapView(RuntimeEnvironment.getApplication())));
        // The earlier map stays and gets the new place.
        assertSame(first, toggle.map);
        assertSame(moved, first.getLocator().layerPosition);
    }
}
