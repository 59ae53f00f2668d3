package com.sdk.poibase.model.scene;

import android.content.Context;

import com.sdk.poibase.CommonParam;

import java.util.HashMap;
import java.util.Map;

/** Asks the POI server for the scene facts of a point. */
public class SceneInfoParam extends CommonParam {
    public String scene;

    public Map<String, Object> buildRequestParams(Context context) {
        Map<String, Object> map = buildParams(context);
        map.put("scene", scene);
        return map;
    }

    public HashMap<String, Object> getExtraParams() {
        return new HashMap<>();
    }
}
