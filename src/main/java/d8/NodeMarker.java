package d8;

import com.didi.map.outer.model.LatLng;

/**
 * A numbered pass point marker of a route: where it stands, its z-index and its icon.
 */
public class NodeMarker {
    public LatLng position;
    public int zIndex;
    public int resId;
}
