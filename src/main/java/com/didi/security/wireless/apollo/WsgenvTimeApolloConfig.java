/*
 * Snapshot of the wsg_time_wsgenv toggle for SafetyApollo, using the same allow flag layout as the
 * other configs. When the toggle is on, five experiment params are copied: two strings defaulting
 * to "", two integer thresholds defaulting to 0, and rate defaulting to 0.0.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class WsgenvTimeApolloConfig extends SafetyApollo.ApolloConfig {

    /**
     * 获取配置名
     */
    @Override
    public String getName() {
        return "wsg_time_wsgenv";
    }

    /**
     * 构建配置Json串
     *
     * @return Json
     */
    @Override
    public String buildConfigJson() {

        try {
            final JSONObject jsonBody = new JSONObject();
            final IToggle toggle = Apollo.getToggle(getName(), false);
            if (toggle != null && toggle.allow()) {
                jsonBody.put("allow", 1);
                final IExperiment experiment = toggle.getExperiment();
                // A null experiment yields {"allow":1} alone, so readers fall back to their own
                // defaults.
                if (experiment != null) {
                    jsonBody.put("event_type_keyword", experiment.getStringParam("event_type_keyword", ""));
                    jsonBody.put("wsgenv_time_threshold", experiment.getIntParam("wsgenv_time_threshold", 0));
                    jsonBody.put("field_time_threshold", experiment.getIntParam("field_time_threshold", 0));
                    jsonBody.put("field", experiment.getStringParam("field", ""));
                    jsonBody.put("rate", experiment.getDoubleParam("rate", 0.0d));
                }
            } else {
                jsonBody.put("allow", 0);
            }
            return jsonBody.toString();
        } catch (Throwable th) {
            // ignore
        }

        // null on any JSON error; scheduleSave then skips writing.
        return null;
    }

}
