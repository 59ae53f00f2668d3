/*
 * Stand-in for the Omega analytics SDK's AppStateListener (outside code): told when the app goes to
 * the background (no activity started) and back to the foreground.
 */
package com.didichuxing.omega.sdk.analysis;

public interface AppStateListener {
    void applicationBackgrounded();

    void applicationForegrounded();
}
