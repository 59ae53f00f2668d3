package com.didi.security.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Reads a number from a remote toggle's parameters: the default when the toggle is off or has no
 * such parameter.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static int getInt(String toggleName, String paramName, int defaultValue) {
        IToggle toggle = Apollo.getToggle(toggleName, false);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return defaultValue;
        }
        return experiment.getParam(paramName, defaultValue);
    }

    public static int getIntConfig(String toggleName, String paramName, int defaultValue) {
        return getInt(toggleName, paramName, defaultValue);
    }
}
