package com.megvii.liveness;

/**
 * Whether a private-mode detection (MegLivePrivateManager.startDetect) runs: set when one starts,
 * cleared when it ends, so that a second start while a page runs is ignored.
 */
public final class DetectState {
    public static volatile boolean isDetecting;

    private DetectState() {
    }
}
