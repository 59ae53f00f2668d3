package routepass;

import com.didi.map.core.point.GeoPoint;

import p3.PoiItem;

/**
 * One passing point of a route request: the point, its tag (1 marks a point chosen on the map, which
 * also sends the visible bounds tl/br and the scale level).
 */
public class PassNode {
    public PoiItem pass;
    public byte passTag;
    public GeoPoint tl;
    public GeoPoint br;
    public int scaleLevel;
}
