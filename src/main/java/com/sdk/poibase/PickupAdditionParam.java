/*
 * Builds the request data for the pickup point selection page. buildPickupParams adds the API
 * version and the caller-set user location fields to the inherited buildParams map.
 * buildRequestMap produces a separate map: it holds poiInfo serialized by poiToJson and may also
 * hold the recent-location session list. poiToJson turns the poi's base info and optional start
 * bubble into a JSON string, or returns a marker string when there is no usable poi.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import bridge.SessionConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import draritix.common.DrariTixCommonUtil;

/**
 * @Description : 接驾去哪儿选址页请求参数
 */
public class PickupAdditionParam extends CommonParam {

    public static final String BUBBLE_PICKUP_TEXT = "bubble_pickup_text";

    public float userLocLat;
    public float userLocLng;
    public float locAccuracy;
    public String locProvider;
    public double userLocTimestamp;

    /**
     * 清空poi时传null
     */
    public RpcPoi poiInfo;
    public String reqType;

    /**
     * Each call writes these keys into the map returned by buildParams(context), replacing any
     * same-named keys it already holds; the float fields go in boxed as Float and userLocTimestamp
     * as Double.
     */
    public Map<String, Object> buildPickupParams(Context context) {
        Map<String, Object> params = buildParams(context);
        params.put("api_version", PoiSdkConfig.API_VERSION);
        params.put("user_loc_lat", userLocLat);
        params.put("user_loc_lng", userLocLng);
        params.put("loc_accuracy", locAccuracy);
        params.put("loc_provider", locProvider);
        params.put("user_loc_timestamp", userLocTimestamp);
        params.put("req_type", reqType);
        return params;
    }

    public HashMap<String, Object> buildRequestMap() {
        HashMap<String, Object> map = new HashMap<>();
        // poi_info is always present: a JSON object string for a valid poi, the string "NULL"
        // otherwise, or an empty string when serialization failed.
        map.put("poi_info", poiToJson(poiInfo));
        String sessionList = DrariTixCommonUtil.getRecentLocationsJson();
        // The session list is attached only when the session switch is on and the JSON is
        // non-empty; TextUtils.isEmpty treats both null and "" as empty, so neither case sends the
        // key.
        if (SessionConstant.isLocSessionEnabled() && !TextUtils.isEmpty(sessionList)) {
            map.put("user_loc_session_list", sessionList);
        }
        return map;
    }

    public final String poiToJson(RpcPoi rpcPoi) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A poi counts only if isBaseInfoValid passes; a null poi or one failing that check
            // falls through to the marker return at the end.
            if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
                RpcPoiBaseInfo rpcDrariTixInfo = rpcPoi.base_info;
                // With Android's org.json, putting a null value removes the key, so any null field
                // in the base info is simply absent from the output rather than written as null.
                jsonObject.put("poi_id", rpcDrariTixInfo.poi_id);
                jsonObject.put("displayname", rpcDrariTixInfo.displayname);
                jsonObject.put("address", rpcDrariTixInfo.address);
                jsonObject.put("addressAll", rpcDrariTixInfo.addressAll);
                jsonObject.put("lat", rpcDrariTixInfo.lat);
                jsonObject.put("lng", rpcDrariTixInfo.lng);
                jsonObject.put("city_id", rpcDrariTixInfo.city_id);
                jsonObject.put("city_name", rpcDrariTixInfo.city_name);
                jsonObject.put("srctag", rpcDrariTixInfo.srctag);
                jsonObject.put("coordinate_type", rpcDrariTixInfo.coordinate_type);
                jsonObject.put("req_search_id", rpcDrariTixInfo.searchId);
                jsonObject.put("walk_distance", rpcDrariTixInfo.walkDistance);
                jsonObject.put("walk_time", rpcDrariTixInfo.walkTime);
                jsonObject.put("confirm_pop_reason", rpcDrariTixInfo.confirmPopReason);
                jsonObject.put("confirm_pop", rpcDrariTixInfo.confirmPop);
                jsonObject.put("text_type", rpcDrariTixInfo.textType);
                jsonObject.put("count_down_time", rpcDrariTixInfo.countDownTime);
                // start_bubble_info is written only when both extend_info and its startBubbleInfo
                // are non-null; inside it, bubble_top and bubble_bottom each appear only when
                // their part exists, so a bubble with neither holds at most bubble_icon.
                if (null != rpcPoi.extend_info && null != rpcPoi.extend_info.startBubbleInfo) {
                    JSONObject bubbleJson = new JSONObject();
                    StartBubbleInfo startBubbleInfo = rpcPoi.extend_info.startBubbleInfo;
                    bubbleJson.put("bubble_icon", startBubbleInfo.bubbleIcon);
                    if (startBubbleInfo.bubbleTop != null) {
                        JSONObject top = new JSONObject();
                        top.put("content", startBubbleInfo.bubbleTop.content);
                        top.put("content_color", startBubbleInfo.bubbleTop.contentColor);
                        top.put("background_color", startBubbleInfo.bubbleTop.backgroundColor);
                        bubbleJson.put("bubble_top", top);
                    }
                    if (startBubbleInfo.bubbleBottom != null) {
                        JSONObject bottom = new JSONObject();
                        bottom.put("content", startBubbleInfo.bubbleBottom.content);
                        bottom.put("content_color", startBubbleInfo.bubbleBottom.contentColor);
                        bottom.put("background_color", startBubbleInfo.bubbleBottom.backgroundColor);
                        bubbleJson.put("bubble_bottom", bottom);
                    }
                    jsonObject.put("start_bubble_info", bubbleJson);
                }
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            return "";
        }
        // 无有效 poi 时传字符串 "NULL"
        return "NULL";
    }

    @Override
    public String toString() {
        return "PickupAdditionParam{" +
                "userLocLat=" + userLocLat +
                ", userLocLng=" + userLocLng +
                ", locAccuracy=" + locAccuracy +
                ", locProvider='" + locProvider + '\'' +
                ", userLocTimestamp=" + userLocTimestamp +
                ", poiInfo='" + poiInfo + '\'' +
                ", reqType='" + reqType + '\'' +
                '}';
    }
}
