/*
 * Request parameters for a parking-line query, built as two maps. toRouteParams serializes the
 * start POI under "start_point" every time, and the end POI under "end_point" only for end
 * requests. getRequestParams extends the inherited buildParams map with the API version, accuracy,
 * draw_type, the non-empty optional strings and a fresh local_time. parkLineRequestType feeds both
 * maps: it decides whether the end point is added and is sent as "request_type".
 */
package com.sdk.poibase.model.parkline;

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

public class ParkLineParam extends CommonParam {

    public static final String START_REQUEST_TYPE = "start";
    public static final String END_REQUEST_TYPE = "end";

    public static final int DRAW_LINE_TYPE_DEFAULT = 0;
    public static final int DRAW_LINE_TYPE_ALL = 1;

    public long localTime;
    public String passengerId;
    public String networkyType;
    public String channel;
    public String orderId;
    public RpcPoiBaseInfo endAddress;
    public RpcPoiBaseInfo address;
    public int departureTime;
    public int draw_type = DRAW_LINE_TYPE_DEFAULT;//辅助绘制线段类型，0：默认，1：获取所有线段

    public float userLocAccuracy;
    public String userLocProvider;
    //起点或者终点
    public String parkLineRequestType;


    @Nullable
    private String poiToJson(RpcPoiBaseInfo poi) {
        JSONObject poiJson = new JSONObject();

        try {
            if (poi != null) {
                poiJson.put("poi_id", poi.poi_id);
                poiJson.put("lat", poi.lat);
                poiJson.put("lng", poi.lng);
                poiJson.put("city_id", poi.city_id);
                poiJson.put("srctag", poi.srctag);
                poiJson.put("coordinate_type", poi.coordinate_type);
                poiJson.put("search_id", poi.searchId);
                poiJson.put("req_search_id ", poi.searchId);
                poiJson.put("walk_distance", poi.walkDistance);
                poiJson.put("walk_time", poi.walkTime);
                poiJson.put("confirm_pop_reason", poi.confirmPopReason);
                poiJson.put("confirm_pop", poi.confirmPop);
                poiJson.put("text_type", poi.textType);
                poiJson.put("count_down_time", poi.countDownTime);
                poiJson.put("special_poi_tag", poi.specialPoiTag);
            }
        } catch (JSONException e) {
            return "";
        }
        return poiJson.toString();
    }

    public HashMap<String, Object> toRouteParams() {
        HashMap<String, Object> params = new HashMap<>();
        // A null address still produces the string "{}" under start_point, so this key is always
        // present.
        params.put("start_point", poiToJson(address));
        // The match ignores case: "end" or "END" adds end_point, while "start", null or any other
        // value does not.
        if (END_REQUEST_TYPE.equalsIgnoreCase(parkLineRequestType)) {
            params.put("end_point", poiToJson(endAddress));
        }
        return params;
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

        // draw_type is always sent and defaults to 0.
        map.put("draw_type", draw_type);

        // user_id prefers the inherited userId and falls back to passengerId; when both are empty,
        // this step writes no user_id.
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

        if (!TextUtils.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }

        if (!TextUtils.isEmpty(parkLineRequestType)) {
            map.put("request_type", parkLineRequestType);
        }

        // The timestamp is the wall-clock time in milliseconds at the moment of the call.
        map.put("local_time", System.currentTimeMillis());
        return map;
    }
}
