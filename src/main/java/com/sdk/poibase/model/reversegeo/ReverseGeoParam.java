package com.sdk.poibase.model.reversegeo;

import android.content.Context;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import bridge.UserInfoCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A reverse geocoding request: the point to find the place of, and the caller's facts. */
public class ReverseGeoParam implements Serializable {
    public int productid;
    public String accKey;
    public String appVersion;
    public String platform = "2";
    public String mapType;
    public String coordinate_type;
    public String requester_type;
    public String callerId;
    public String lang;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
    /** The accuracy and provider of the user's own fix. */
    public String userLocAccuracy;
    public String userLocProvider;
    /** The signed-in user, as the map suggestion SDK's address service hands it. */
    public transient UserInfoCallback getUserInfoCallback;

    /** The request's query parameters; a point that is not set is left out. */
    public static Map<String, Object> buildRequestParams(Context context, ReverseGeoParam param) {
        Map<String, Object> map = new HashMap<>();
        map.put("productid", param.productid);
        putIfSet(map, "acc_key", param.accKey);
        putIfSet(map, "app_version", param.appVersion);
        putIfSet(map, "platform", param.platform);
        putIfSet(map, "map_type", param.mapType);
        putIfSet(map, "coordinate_type", param.coordinate_type);
        putIfSet(map, "requester_type", param.requester_type);
        putIfSet(map, "caller_id", param.callerId);
        putIfSet(map, "lang", param.lang);
        if (param.currentAddress != null) {
            map.put("user_loc_lat", param.currentAddress.lat);
            map.put("user_loc_lng", param.currentAddress.lng);
        }
        putIfSet(map, "user_loc_accuracy", param.userLocAccuracy);
        putIfSet(map, "user_loc_provider", param.userLocProvider);
        if (param.targetAddress != null) {
            map.put("select_lat", param.targetAddress.lat);
            map.put("select_lng", param.targetAddress.lng);
        }
        return map;
    }

    private static void putIfSet(Map<String, Object> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
