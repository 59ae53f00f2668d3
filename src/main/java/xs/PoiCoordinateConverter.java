/*
 * Chooses between a caller's point and a stored POI's own coordinates.
 */
package xs;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

public class PoiCoordinateConverter {

    public int type;
    public RpcPoi poi;

    public PoiCoordinateConverter(int type, RpcPoi rpcPoi) {
        poi = rpcPoi;
        this.type = type;
    }

    /**
     * Returns the POI's base_info coordinates in place of latLng only when a POI is set, its type
     * differs from to, and GeoUtils.isWithinTolerance returns true for the two points; otherwise
     * latLng comes back unchanged.
     */
    public LatLng convert(LatLng latLng, int to) {
        if (poi != null && this.type != to) {
            if (ct.GeoUtils.isWithinTolerance(new LatLng(poi.base_info.lat, poi.base_info.lng), latLng)) {
                return new LatLng(poi.base_info.lat, poi.base_info.lng);
            }
        }

        return latLng;
    }
}
