/*
 * Request parameters for a destination-point query, built as two separate maps. getRequestParams
 * starts from the inherited buildParams map and adds the API version, location accuracy, a fresh
 * local_time, and each optional string that is non-empty. toPreChooseParams serializes any
 * previously chosen start and destination POIs into JSON strings through poiToJson.
 */
package com.sdk.poibase.model.endInfor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.util.SystemUtil;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationPointParam extends CommonParam {
    /**
     * These are values for mode; mode is sent only when it is non-empty.
     */
    public static final String DESTINATION_POINT_MODE_O = "o";
    public static final String DESTINATION_POINT_MODE_N = "n";

    public long localTime;
    public String passengerId;
    public String networkyType;
    public String channel;
    public int departureTime;
    public String requestSourceType;
    public String mode;

    public float userLocAccuracy;
    public String userLocProvider;

    public RpcPoiBaseInfo preChooseStartPoi;
    public RpcPoiBaseInfo preChooseDestationPoi;

    public HashMap<String, Object> toPreChooseParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Each key appears only when its POI is set, so with neither POI set the map is empty.
        if (preChooseStartPoi != null) {
            params.put("pre_choose_start_point", poiToJson(preChooseStartPoi));
        }
        if (preChooseDestationPoi != null) {
            params.put("pre_choose_destination_point", poiToJson(preChooseDestationPoi));
        }
        return params;
    }

    @Nullable
    public final String poiToJson(RpcPoiBaseInfo poi) {
        JSONObject poiJson = new JSONObject();

        try {
            if (poi != null) {
                poiJson.put("poi_id", poi.poi_id);
                poiJson.put("displayname", poi.displayname);
                poiJson.put("address", poi.address);
                poiJson.put("addressAll", poi.addressAll);
                poiJson.put("lat", poi.lat);
                poiJson.put("lng", poi.lng);
                poiJson.put("city_id", poi.city_id);
                poiJson.put("city_name", poi.city_name);
                poiJson.put("srctag", poi.srctag);
                poiJson.put("coordinate_type", poi.coordinate_type);
                poiJson.put("req_search_id ", poi.searchId);
                poiJson.put("walk_distance", poi.walkDistance);
                poiJson.put("walk_time", poi.walkTime);
                poiJson.put("confirm_pop_reason", poi.confirmPopReason);
                poiJson.put("confirm_pop", poi.confirmPop);
                poiJson.put("text_type", poi.textType);
                poiJson.put("req_search_id", poi.searchId);
                poiJson.put("count_down_time", poi.countDownTime);
                poiJson.put("special_poi_tag", poi.specialPoiTag);
            }
        } catch (JSONException e) {
            return "";
        }
        return poiJson.toString();
    }

    public Map<String, Object> getRequestParams(Context context) {
        Map<String, Object> map = buildParams(context);
        map.put("api_version", "1.0.1");
        // Accuracy is always sent; it is 0.0 when it was never assigned.
        map.put("user_loc_accuracy", userLocAccuracy);
        if (!TextUtils.isEmpty(userLocProvider)) {
            map.put("user_loc_provider", userLocProvider);
        }
        if (!TextUtils.isEmpty(networkyType)) {
            map.put("networky_type", networkyType);
        }

        if (!TextUtils.isEmpty(passengerId)) {
            map.put("passenger_id", passengerId);
        }
        // user_id prefers the inherited userId and falls back to passengerId. When both are empty,
        // this step writes no user_id at all.
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        } else {
            if (!TextUtils.isEmpty(passengerId)) {
                map.put("user_id", passengerId);
            }
        }
        // The channel value is read from SystemUtil.getChannelId() at call time; this local
        // variable shadows the channel field.
        String channel = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }
        // The timestamp is the wall-clock time in milliseconds when the map is built, so every
        // call refreshes it.
        map.put("local_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(requestSourceType)) {
            map.put("request_source_type", requestSourceType);
        }
        if (!TextUtils.isEmpty(mode)) {
            map.put("mode", mode);
        }
        // "dmap" is written only when mapType is empty; otherwise the value that buildParams put
        // in stays.
        if (TextUtils.isEmpty(mapType)) {
            map.put("map_type", "dmap");
        }
        return map;
    }
}
