/*
 * Splits one query into two new maps on each call: the product and POI ids as request parameters,
 * and latitude and longitude as the extra map.
 */
package kf0;

import java.util.HashMap;
import java.util.Map;

/** Asks the POI server for the walking guide of a place. */
public class PoiGuideInfoParam {
    public int productId;
    public String poiId;
    public double lat;
    public double lng;

    public Map<String, Object> toRequestParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", productId);
        // A null poiId is stored as a null value, because HashMap accepts nulls.
        map.put("poi_id", poiId);
        return map;
    }

    public HashMap<String, Object> toExtraParams() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("lat", lat);
        body.put("lng", lng);
        return body;
    }
}
