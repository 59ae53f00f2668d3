/*
 * Builds the request for recommended start points. It does not extend CommonParam, so
 * buildRequestParams builds the whole flat map from its own fields. toExtraParams adds the order's
 * start point and the destination only when they are set.
 */
package com.sdk.poibase.model.poi;

import android.content.Context;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/** Asks the POI server for the recommended start points around a position. */
public class StartInfoParam {
    public int productid;
    public String acckey;
    public double reverseLng;
    public double reverseLat;
    public float accuracy;
    public String provider;
    public double userLng;
    public double userLat;
    public String callerId;
    public boolean isPassenger;
    public String coordinateType;
    public String token;
    public String passengerId;
    public long departureTime;
    public String mapSdkType;
    public int filterRec;
    public String lang;
    public String requsterType;
    public String requestSrcType;
    public String requestScene;
    public String orderId;
    public RpcPoiBaseInfo orderStartPoint;
    public RpcPoiBaseInfo destPoint;

    public Map<String, Object> buildRequestParams(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Every field is put even when it is null or zero, because a HashMap keeps null values.
        map.put("productid", productid);
        map.put("acckey", acckey);
        // The picked position goes under the select keys and the user's own location under the
        // user_loc keys.
        map.put("select_lng", reverseLng);
        map.put("select_lat", reverseLat);
        map.put("user_loc_lng", userLng);
        map.put("user_loc_lat", userLat);
        map.put("loc_accuracy", accuracy);
        map.put("loc_provider", provider);
        // Without a caller id, the literal "map_default" is sent.
        map.put("caller_id", callerId == null ? "map_default" : callerId);
        // A passenger request sends datatype 1, and any other sends 2.
        map.put("datatype", isPassenger ? 1 : 2);
        map.put("coordinate_type", coordinateType);
        map.put("token", token);
        map.put("passengerid", passengerId);
        map.put("departure_time", departureTime);
        map.put("sdkmaptype", mapSdkType);
        map.put("filter_rec", filterRec);
        map.put("lang", lang);
        // The field requsterType, spelled as it stands, fills the requester_type key.
        map.put("requester_type", requsterType);
        map.put("request_src_type", requestSrcType);
        map.put("request_scene", requestScene);
        map.put("order_id", orderId);
        return map;
    }

    public HashMap<String, Object> toExtraParams(Context context) {
        HashMap<String, Object> body = new HashMap<>();
        // Each point adds both of its coordinates or none: with only destPoint set, the body holds
        // just dest_lat and dest_lng.
        if (orderStartPoint != null) {
            body.put("order_start_lat", orderStartPoint.lat);
            body.put("order_start_lng", orderStartPoint.lng);
        }
        if (destPoint != null) {
            body.put("dest_lat", destPoint.lat);
            body.put("dest_lng", destPoint.lng);
        }
        return body;
    }
}
