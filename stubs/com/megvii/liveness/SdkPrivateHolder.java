/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: holds the
 * private mode's one controller (SdkPrivateCore), as the pages and MegLivePrivateManager name it.
 */
package com.megvii.liveness;

public final class SdkPrivateHolder {
    public static final SdkPrivateCore core = new SdkPrivateCore();

    private SdkPrivateHolder() {
    }
}
