package k4;

import com.didi.map.outer.map.DidiMap;

/**
 * Puts the map into the state navigation starts from: no tilt or rotation left from browsing.
 */
public final class MapSetup {
    private MapSetup() {
    }

    public static void applyDefaults(DidiMap map) {
        if (map == null) {
            return;
        }
        map.setSkewAngle(0f);
        map.setRotateAngle(0f);
    }
}
