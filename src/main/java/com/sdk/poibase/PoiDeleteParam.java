/*
 * Builds the request map for deleting a saved place, copying the caller-set public fields into the
 * inherited base parameters under the server's key names.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * @Description : 删除poi请求参数
 */
public class PoiDeleteParam extends CommonParam {
    public String passengerId;
    public String displayName;
    public String address;
    public double lat;
    public double lng;
    public int placeType;
    public String srcTag;
    public String poiId;
    public int cityId;

    public Map<String, Object> buildDeleteParams(Context context) {
        Map<String, Object> params = buildParams(context);
        params.put("api_version", PoiSdkConfig.API_VERSION);
        // passenger_id is put even when passengerId is null or empty, whereas user_id below is
        // conditional.
        params.put("passenger_id", passengerId);
        // user_id prefers the inherited userId and falls back to passengerId; for example userId
        // "" with passengerId "42" sends user_id "42", and if both are empty no user_id key is
        // added at all.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        } else if (!TextUtils.isEmpty(passengerId)) {
            params.put("user_id", passengerId);
        }
        params.put("displayname", displayName);
        params.put("address", address);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("poiid", poiId);
        params.put("place_type", placeType);
        params.put("srctag", srcTag);
        return params;
    }

    @Override
    public String toString() {
        return "PoiDeleteParam{" +
                "passengerId='" + passengerId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", placeType=" + placeType +
                ", srcTag=" + srcTag +
                ", poiId='" + poiId + '\'' +
                '}';
    }
}
