/*
 * Snapshot of the wsg_init_report_delay_switcher toggle, serialized as JSON for SafetyApollo to
 * cache between runs. buildConfigJson writes allow 1 plus config_delay and init_delay when the
 * toggle is on, or only allow 0 otherwise; readers then use isEnabled and getInt on the cached
 * string.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class InitDelayTimeApolloConfig extends SafetyApollo.ApolloConfig {

    public static final String NAME = "wsg_init_report_delay_switcher";
    public static final String INIT_DELAY = "init_delay";
    public static final String CONFIG_DELAY = "config_delay";

    /**
     * 获取配置名
     */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 构建配置Json串
     */
    @Override
    public String buildConfigJson() {
        try {
            final JSONObject result = new JSONObject();
            final IToggle toggle = Apollo.getToggle(getName(), false);
            if (toggle != null && toggle.allow()) {
                result.put("allow", 1);
                final IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    // Missing params default to 0; a null experiment leaves only allow 1, so
                    // getInt callers get their own defaults.
                    result.put(CONFIG_DELAY, experiment.getIntParam(CONFIG_DELAY, 0));
                    result.put(INIT_DELAY, experiment.getIntParam(INIT_DELAY, 0));
                }
            } else {
                result.put("allow", 0);
            }

            return result.toString();
        } catch (Throwable e) {
            // ignore
        }
        // null makes scheduleSave skip the write.
        return null;
    }
}
