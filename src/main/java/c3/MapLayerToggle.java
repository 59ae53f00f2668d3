/*
 * Mirrors an enabled flag and a position onto the locator layer of an attached DidiMapExt. Until
 * attach receives such a map, setEnabled only records the flag.
 */
package c3;

import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

public final class MapLayerToggle {
    public boolean enabled = false;

    @Nullable
    public DidiMapExt map;

    public void setEnabled(boolean isEnabled) {
        // Repeated calls with the same value return early and leave the locator untouched.
        if (enabled == isEnabled) {
            return;
        }

        enabled = isEnabled;
        if (map != null) {
            map.getLocator().setLayerEnabled(isEnabled);
        }
    }

    public void updatePosition(LatLng event) {
        if (map != null) {
            map.getLocator().setLayerPosition(event);

            // Sends the enabled state again after each position update; nothing is sent while
            // disabled.
            if (enabled) {
                map.getLocator().setLayerEnabled(true);
            }
        }
    }

    public void reset() {
        // Without a map, reset leaves enabled unchanged.
        if (map != null) {
            map.getLocator().setLayerEnabled(false);
            enabled = false;
        }
    }

    public void attach(LatLng initPosition, DidiMap map) {
        if (map instanceof DidiMapExt) {
            this.map = (DidiMapExt) map;
        }

        if (this.map == null) {
            return;
        }

        updatePosition(initPosition);
    }
}
