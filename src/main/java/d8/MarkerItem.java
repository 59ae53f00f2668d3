package d8;

import com.didi.map.outer.model.LatLng;

/**
 * A pass-point marker to draw on the order's route: position, z-index, its place in the order
 * (modes) and the icon resource.
 */
public class MarkerItem {
    public LatLng position;
    public int zIndex;
    public int modes;
    public int resId;
}
