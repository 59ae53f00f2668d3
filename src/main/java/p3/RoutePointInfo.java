/*
 * A POI item extended with a route point index, a coordinate index that defaults to -1, and a
 * LatLng position.
 */
package p3;

import com.didi.map.outer.model.LatLng;

public class RoutePointInfo extends PoiItem {
    public int coorIndex = -1;
    public LatLng poiLatlng;
    public int pointIndex;

    public RoutePointInfo() {
    }

    public RoutePointInfo(RoutePointInfo routePointInfo) {
        super(routePointInfo);
        this.pointIndex = routePointInfo.pointIndex;
        this.coorIndex = routePointInfo.coorIndex;
    }
}
