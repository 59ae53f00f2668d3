package com.sdk.poibase.model.poi;

import android.content.Context;

import com.sdk.poibase.CommonParam;

import java.util.HashMap;
import java.util.Map;

/** Asks the POI server for a place's facts by its id. */
public class PoiInfoParam extends CommonParam {
    public String poiId;

    public Map<String, Object> buildRequestParams(Context context) {
        Map<String, Object> map = buildParams(context);
        map.put("poi_id", poiId);
        return map;
    }

    /** The key the place is asked under; none without one. */
    public HashMap<String, Object> buildKeyParams(String key) {
        HashMap<String, Object> body = new HashMap<>();
        if (key != null) {
            body.put("key", key);
        }
        return body;
    }
}
