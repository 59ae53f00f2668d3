/*
 * Reads feature settings from the Apollo toggle service on every call, with nothing cached. Four
 * of the getters share the "tracks_config_limit_map" toggle and each reads one experiment
 * parameter from it. If that toggle is missing, not allowed, or has no experiment, a fixed default
 * is returned instead. isOpenExemptDistraction uses its own toggle and needs only the toggle's
 * allow state.
 */
package q50;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloConfig {

    /**
     * 缓存开关
     */
    public static boolean isNetworkCacheEnabled() {
        boolean result = false;
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment e = toggle.getExperiment();
            // The switch counts as on only when the parameter is exactly 1. A missing parameter
            // falls back to 0, which means off.
            result = e != null && e.getParam("enable_network_cache", 0) == 1;
        }
        return result;
    }

    /**
     * 日志开关
     */
    public static boolean isLogEnabled() {
        boolean result = false;
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment e = toggle.getExperiment();
            result = e != null && e.getParam("enable_log", 0) == 1;
        }
        return result;
    }
    public static boolean isOpenExemptDistraction() {
        IToggle toggle;
        // No experiment parameter is read here. Whether the toggle is allowed is the whole answer.
        return (toggle = Apollo.getToggle("tracks_open_exempt_distraction")) != null &&
                toggle.allow();
    }
    /**
     * 通用打点阈值配置
     */
    public static float getOmegaLimitCommon() {
        // 0.05 is returned both when the toggle is unavailable and when the experiment lacks the
        // parameter.
        float value = 0.05F;
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment e = toggle.getExperiment();
            if (e != null) {
                value = e.getParam("omega_limit_common", 0.05F);
            }
        }
        return value;
    }
    /**
     * 心跳打点阈值配置
     */
    public static float getOmegaLimitHeartBeat() {
        // The same fallback pattern applies, with 0.001 as the default.
        float value = 0.001F;
        IToggle toggle = Apollo.getToggle("tracks_config_limit_map");
        if (toggle != null && toggle.allow()) {
            IExperiment e = toggle.getExperiment();
            if (e != null) {
                value = e.getParam("omega_limit_heart_beat", 0.001F);
            }
        }
        return value;
    }
}
