/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private mode host's handler of a passed detection, which the base page hands the result
 * (Listener: the code, token, file, bytes and extras) before it closes after the configured delay.
 */
package com.megvii.liveness;

public interface ResultHandler {
    /** The result of a passed detection, handed before the page closes. */
    interface Listener {
    }

    void onResult(Listener result);
}
