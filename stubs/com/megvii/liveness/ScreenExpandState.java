/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: holds the
 * screen expand mode of the open liveness page (a foldable's normal or half-expanded screen), which
 * DetectBaseActivity sets when it starts and on each configuration change.
 */
package com.megvii.liveness;

public final class ScreenExpandState {
    private static final ScreenExpandState INSTANCE = new ScreenExpandState();

    public ExpandMode mode;

    public static ScreenExpandState getInstance() {
        return INSTANCE;
    }
}
