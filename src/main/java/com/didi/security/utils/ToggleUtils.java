/*
 * Reads a remote toggle's on state and one of its parameters as text, falling back to the given
 * defaults.
 */
package com.didi.security.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/** A remote toggle's state and one of its text parameters. */
public final class ToggleUtils {

    private ToggleUtils() {
    }

    public static boolean isToggleOn(String toggleName, boolean defaultAllow) {
        // defaultAllow goes to the lookup, but a null toggle still yields false.
        IToggle toggle = Apollo.getToggle(toggleName, defaultAllow);
        return toggle != null && toggle.allow();
    }

    public static String getParam(String toggleName, String paramName, String defaultValue) {
        IToggle toggle = Apollo.getToggle(toggleName, false);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        // If getParam returns null, String.valueOf makes it the text "null", not the default.
        return experiment == null ? defaultValue : String.valueOf(experiment.getParam(paramName, defaultValue));
    }
}
