/*
 * Stand-in for the Apollo remote-toggle SDK's IToggle (outside code): one toggle, on or off, with
 * its experiment's parameters.
 */
package com.didichuxing.apollo.sdk;

public interface IToggle {
    String getName();

    boolean allow();

    IExperiment getExperiment();

    default boolean isAllow() {
        return allow();
    }

    default boolean isEnabled() {
        return allow();
    }

    default boolean isEnable() {
        return allow();
    }

    /** The experiment's parameters, under the name the SDK's config readers use. */
    default IExperiment getConfig() {
        return getExperiment();
    }

    /** The experiment's parameters, under the name the native library loader's host reads them by. */
    default IExperiment getValue() {
        return getExperiment();
    }
}
