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

    /* The same reads under the names that the app's shrunk callers use. */

    default <T> T hundredthirteenjwxtmua(String key, T defaultValue) {
        return getParam(key, defaultValue);
    }

    default <T> T hundredthirteenwmoimkg(String key, T defaultValue) {
        return getParam(key, defaultValue);
    }

    default int hundredthirteenydyux(String key, int defaultValue) {
        return getParam(key, defaultValue);
    }

    default double hundredthirteenrhgysb(String key, double defaultValue) {
        return getParam(key, defaultValue);
    }

    default String hundredthirteenfhsyc(String key, String defaultValue) {
        return getParam(key, defaultValue);
    }
}
