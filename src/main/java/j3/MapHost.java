package j3;

import com.didi.map.outer.map.DidiMap;

/**
 * What the map's bubble controllers (accident, route reason and camera bubbles) are given to reach
 * the navigation map: the map itself. NaviMapView is the full navigation map view.
 */
public interface MapHost {
    DidiMap getDidiMap();
}
