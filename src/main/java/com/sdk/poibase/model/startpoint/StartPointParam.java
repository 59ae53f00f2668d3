/*
 * Collects the inputs for a start-point request and turns them into request maps.
 * getStartPointParams starts from the map built by the inherited buildParams and adds location,
 * user and page fields. getPreChooseParams packs the product category and the two pre-chosen
 * points, each serialized to a JSON string by poiToJson.
 */
package com.sdk.poibase.model.startpoint;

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

public class StartPointParam extends CommonParam {

    public String wifiInfor;
    public String currentPage;

    public RpcPoiBaseInfo startPoint;
    public RpcPoiBaseInfo destPoint;
    public String passengerId;
    public float userLocAccuracy;
    public String userLocProvider;
    public String productCategory;
    public String networkyType;
    public String requestSourceType;
    public String carType;
    // 是否已经确认过上车点
    public boolean confirmed;

    public HashMap<String, Object> getPreChooseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pre_product_category", productCategory);
        // Each point goes in as a JSON string, not a nested map; a null point yields "{}".
        params.put("pre_choose_start_point", poiToJson(startPoint));
        params.put("pre_choose_destination_point", poiToJson(destPoint));
        return params;
    }

    @Nullable
    private String poiToJson(RpcPoiBaseInfo drariTixInfo) {
        JSONObject json = new JSONObject();
        try {
            if (drariTixInfo != null) {
                json.put("poi_id", drariTixInfo.poi_id);
                json.put("displayname", drariTixInfo.displayname);
                json.put("address", drariTixInfo.address);
                json.put("addressAll", drariTixInfo.addressAll);
                json.put("lat", drariTixInfo.lat);
                json.put("lng", drariTixInfo.lng);
                json.put("city_id", drariTixInfo.city_id);
                json.put("city_name", drariTixInfo.city_name);
                json.put("srctag", drariTixInfo.srctag);
                json.put("coordinate_type", drariTixInfo.coordinate_type);
                json.put("req_search_id", drariTixInfo.searchId);
                json.put("walk_distance", drariTixInfo.walkDistance);
                json.put("walk_time", drariTixInfo.walkTime);
                json.put("confirm_pop_reason", drariTixInfo.confirmPopReason);
                json.put("confirm_pop", drariTixInfo.confirmPop);
                json.put("text_type", drariTixInfo.textType);
                json.put("count_down_time", drariTixInfo.countDownTime);
            }
            return json.toString();
        } catch (JSONException e) {
            // If any put throws, the partly filled object is dropped and an empty string is
            // returned instead.
            return "";
        }
    }


    public Map<String, Object> getStartPointParams(Context context) {
        // put replaces any same-named key already set by buildParams, so the fields below win over
        // inherited ones.
        Map<String, Object> data = buildParams(context);
        // Always sent, even when never set, in which case it is 0.0.
        data.put("user_loc_accuracy", userLocAccuracy);
        if (!TextUtils.isEmpty(userLocProvider)) {
            data.put("user_loc_provider", userLocProvider);
        }
        if (!TextUtils.isEmpty(networkyType)) {
            data.put("networky_type", networkyType);
        }
        if (!TextUtils.isEmpty(passengerId)) {
            data.put("passenger_id", passengerId);
        }
        // user_id prefers the inherited userId and falls back to passengerId, so the passenger id
        // may be sent under both passenger_id and user_id.
        if (!TextUtils.isEmpty(this.userId)) {
            data.put("user_id", this.userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            data.put("user_id", passengerId);
        }
        String channelId = SystemUtil.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            data.put("channel", channelId);
        }
        // Device wall-clock time in epoch milliseconds at the moment this map is built.
        data.put("local_time", System.currentTimeMillis());
        if (!TextUtils.isEmpty(requestSourceType)) {
            data.put("request_source_type", requestSourceType);
        }
        if (!TextUtils.isEmpty(carType)) {
            data.put("car_type", carType);
        }
        if (!TextUtils.isEmpty(currentPage)) {
            data.put("current_page", currentPage);
        }
        // Sent as 1 or 0 rather than a boolean; the optional string fields above are left out
        // entirely when empty, so the server sees missing keys rather than blank values.
        data.put("is_start_point_confirmed", confirmed ? 1 : 0);

        return data;
    }
}
