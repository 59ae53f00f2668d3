/*
 * Keeps one static JSON object of extra fields and sends it as a string under the key extra with
 * requests made through HttpClient. Fields added by putExtra before requestWithExtra are included,
 * because the object is serialized at call time.
 */
package com.didichuxing.diface.utils;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import f00.CrashReporter;
import common.HttpClient;
import f00.JsonUtils;
import util.Preconditions;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestCallback;

public class DiFaceApi {

    public static JSONObject extraParams = new JSONObject();

    public static <T extends BaseInnerResult> void requestWithExtra(final String url, final Map<String, Object> params,
                                                                    final RequestCallback<T> callback) {
        Preconditions.checkArgument(!params.containsKey("extra"), "params already contains extra key!!!");
        // Puts into the caller's map, so reusing one map fails the check above on the next call.
        params.put("extra", extraParams.toString());
        HttpClient.request(url, JsonUtils.toJsonSimple(params), callback);
    }

    public static String getExtra() {
        return extraParams.toString();
    }

    public static void putExtra(String key, Object value) {
        try {
            extraParams.put(key, value);
        } catch (JSONException e) {
            CrashReporter.report(e);
        }
    }
}
