/*
 * Builds the query map for an airport area request from its public fields, filling in fixed and
 * default values where fields are blank.
 */
package com.sdk.poibase.model.station;

import android.text.TextUtils;

import bridge.UserInfoCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AirportParam implements Serializable {

    public String lang;
    public String acckey;
    public String productid;
    public String area;
    public String callerId;
    /**
     * Sent on every request; this defaults to "area" and no_key to "1", so both keys are always in
     * the map.
     */
    public String subtype = "area";
    public String no_key = "1";

    public UserInfoCallback getUserInfoCallback;

    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("subtype", subtype);
        if (!TextUtils.isEmpty(lang)) {
            params.put("lang", lang);
        }
        if (!TextUtils.isEmpty(acckey)) {
            params.put("acckey", acckey);
        }
        if (!TextUtils.isEmpty(productid)) {
            params.put("productid", productid);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("area", area);
        }

        if (!TextUtils.isEmpty(callerId)) {
            params.put("caller_id", callerId);
        } else {
            // A blank callerId is replaced by this default rather than left out.
            params.put("caller_id", "map_default");
        }


        // 添加用户相关
        if (getUserInfoCallback != null) {
            // Token and user_id are each added only when the callback is set and that getter
            // returns a non-empty value.
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                params.put("token", getUserInfoCallback.getToken());
            }
            if (!TextUtils.isEmpty(getUserInfoCallback.getUid())) {
                params.put("user_id", getUserInfoCallback.getUid());
            }
        }

        params.put("api_version", "1.0.1");
        params.put("no_key", no_key);

        return params;
    }
}
