package p3;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A route's shape as guidance starts from it: its points from start to end.
 */
public class RouteInfo {
    public final List<LatLng> points = new ArrayList<>();
}
