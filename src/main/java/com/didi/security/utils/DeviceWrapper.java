package com.didi.security.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/** The security SDK's remote settings: a text parameter of a toggle (its namespace), if it is on. */
public final class DeviceWrapper {

    private DeviceWrapper() {
    }

    public static String getString(String namespace, String key, String defaultValue) {
        IToggle toggle = Apollo.getToggle(namespace, false);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return defaultValue;
        }
        Object value = experiment.getParam(key, defaultValue);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
