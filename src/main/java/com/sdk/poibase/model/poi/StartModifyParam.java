/*
 * Reports a moved start point for an order. buildRequestParams adds the order id to the common
 * parameters. getExtraParams carries the new point's id and coordinates, and gives an empty body
 * when no start point is set.
 */
package com.sdk.poibase.model.poi;

import android.content.Context;

import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/** Tells the POI server that the driver moved an order's start point. */
public class StartModifyParam extends CommonParam {
    public String orderId;
    public RpcPoiBaseInfo startPoint;

    public Map<String, Object> buildRequestParams(Context context) {
        Map<String, Object> map = buildParams(context);
        map.put("order_id", orderId);
        return map;
    }

    public HashMap<String, Object> getExtraParams() {
        HashMap<String, Object> body = new HashMap<>();
        if (startPoint != null) {
            // The id is put even when it is null, since only startPoint itself is checked.
            body.put("start_poi_id", startPoint.poi_id);
            body.put("start_lat", startPoint.lat);
            body.put("start_lng", startPoint.lng);
        }
        return body;
    }
}
