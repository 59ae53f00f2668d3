/*
 * Stand-in for the Omega analytics SDK's toggle-service interface (outside code): how the SDK reads
 * remote toggles; the app adapts Apollo to it.
 */
package com.didichuxing.omega.sdk.init.impl;

public interface IOmegaToggleService {

    /** Told when the toggles change. */
    interface ToggleStateChangeListener {
        void onStateChanged();
    }

    void addToggleStateChangeListener(ToggleStateChangeListener listener);

    void removeToggleStateChangeListener(ToggleStateChangeListener listener);

    boolean allow(String toggleKey);

    <T> T getParams(String toggleKey, String paramsName, T paramsDefault);
}
