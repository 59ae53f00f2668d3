/*
 * Stand-in for the Apollo remote-toggle SDK's listener (outside code): told when the toggles
 * change (here: when the settings file is loaded again).
 */
package com.didichuxing.apollo.sdk.observer;

public interface OnToggleStateChangeListener {
    void onStateChanged();
}
