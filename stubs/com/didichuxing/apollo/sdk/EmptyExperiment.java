/*
 * Stand-in for the Apollo remote-toggle SDK's EmptyExperiment (outside code): the experiment of a
 * toggle that has none; every parameter is its default.
 */
package com.didichuxing.apollo.sdk;

public class EmptyExperiment implements IExperiment {
    @Override
    public <T> T getParam(String key, T defaultValue) {
        return defaultValue;
    }
}
