package com.sdk.poibase.homecompany.param;

import android.content.Context;

import com.sdk.poibase.CommonParam;

import java.util.Map;

/** Sets the destination-guess switch of a user at the POI server. */
public class GuessDestSwitchParam extends CommonParam {
    /** 1 on, 0 off. */
    public int switchStatus;

    public Map<String, Object> buildRequestParams(Context context) {
        Map<String, Object> map = buildParams(context);
        map.put("switch_status", switchStatus);
        return map;
    }
}
