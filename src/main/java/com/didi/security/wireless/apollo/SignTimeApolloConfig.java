/*
 * Snapshot of the wsg_time_sign toggle for SafetyApollo: buildConfigJson records allow 1 with
 * sign_time_threshold and rate when the toggle is on, otherwise allow 0.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class SignTimeApolloConfig extends SafetyApollo.ApolloConfig {

    /**
     * 获取配置名
     */
    @Override
    public String getName() {
        return "wsg_time_sign";
    }

    /**
     * 构建配置Json串
     */
    @Override
    public String buildConfigJson() {

        try {
            final JSONObject jsonBody = new JSONObject();
            final IToggle toggle = Apollo.getToggle(getName(), false);
            if (toggle != null && toggle.allow()) {
                jsonBody.put("allow", 1);
                final IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    // Absent params become 0 and 0.0; a null experiment leaves only the allow
                    // flag.
                    jsonBody.put("sign_time_threshold", experiment.getIntParam("sign_time_threshold", 0));
                    jsonBody.put("rate", experiment.getDoubleParam("rate", 0.0d));
                }
            } else {
                jsonBody.put("allow", 0);
            }
            return jsonBody.toString();
        } catch (Throwable th) {
            // ignore
        }

        // null makes scheduleSave write nothing, so no snapshot is stored for the next run.
        return null;
    }

}
