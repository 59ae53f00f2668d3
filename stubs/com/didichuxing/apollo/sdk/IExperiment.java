/*
 * Stand-in for the Apollo remote-toggle SDK's IExperiment (outside code): the parameters of a
 * toggle's experiment.
 */
package com.didichuxing.apollo.sdk;

public interface IExperiment {
    /** The parameter, or the default when it is missing or of another type than the default. */
    <T> T getParam(String key, T defaultValue);

    default int getIntParam(String key, int defaultValue) {
        return getParam(key, defaultValue);
    }

    default int getInt(String key, int defaultValue) {
        return getParam(key, defaultValue);
    }

    default String getParameter(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    default String getString(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }
    default String getStringParam(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }

    /** The experiment as JSON: {"params": {...}}; empty when it has no parameters. */
    default org.json.JSONObject toJsonObject() {
        return new org.json.JSONObject();
    }

    default double getDoubleParam(String key, double defaultValue) {
        return getParam(key, defaultValue);
    }
}
