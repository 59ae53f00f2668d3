package mapelement;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * Stand-in for the map SDK's pin library: an element drawn on the map, told by the points
 * that a best view must hold.
 */
public interface IMapElement {
    List<LatLng> getBoundsPoints();
}
