/*
 * Builds the push connection settings string that this ISetting provider hands out. The result is
 * a JSON object whose "l" array holds one protocol entry. That entry has fixed transport fields
 * plus timing and routing fields read from an Apollo experiment, each with a supplied default.
 * getSettings logs, then delegates to createProtoJson, which wraps the entry from addPushV4; any
 * JSONException along the way ends in an empty string.
 */
package com.didi.sdk.push;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import serviceannotation.ServiceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ServiceProvider(ISetting.class)
public class PushCommonAdapterSetting implements ISetting {
    private static final String APOLLO_NAME = "common_push_conf";

    public PushCommonAdapterSetting() {
    }

    @Override
    public String getSettings() {
        PushLog.d("push-debug", "使用了Common adapter逻辑");
        return createProtoJson();
    }

    private static String createProtoJson() {
        JSONObject pushJson = addPushV4();
        // addPushV4 returns null only when building the entry threw, so callers get "" rather than
        // a partial list.
        if (null == pushJson) {
            return "";
        }
        try {
            JSONArray list = new JSONArray();
            list.put(pushJson);
            JSONObject jsonObject = new JSONObject();
            // The single entry sits under key "l" as a one-element array, e.g.
            // {"l":[{"name":"push_new_v2",...}]}.
            jsonObject.put("l", list);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static JSONObject addPushV4() {
        try {
            IExperiment param = Apollo.getToggle("push_sdk_common_push_versison").getExperiment();
            JSONObject protos = new JSONObject();
            protos.put("name", "push_new_v2");
            protos.put("type", PushItem.LoadType.LOAD_FROM_NAME);
            protos.put("ver", "4");
            protos.put("supportJni2", true);
            protos.put("priority", 3);
            protos.put("tls", true);
            protos.put("port", 25641);
            // The second argument of each getParam is the value supplied for that key when the
            // experiment gives none, e.g. writeTimeout becomes 10000 and confVersion 0.
            protos.put("writeBufCheckRepeat", param.getParam("wb_chk_rep", (Object) 5000));
            protos.put("writeTimeout", param.getParam("w_timeout", (Object) 10000));
            protos.put("routeType", param.getParam("route_type", (Object) 1));
            protos.put("heartBeatInterval", param.getParam("hb_intvl", (Object) 5));
            protos.put("heartBeatRetryInterval", param.getParam("hb_r_intvl", (Object) 5));
            protos.put("confVersion", param.getParam("conf_ver", (Object) 0));
            return protos;
        } catch (JSONException e) {
            return null;
        }
    }
}
