package com.didi.sdk.business.core.broadorder.view.util;

/**
 * Lets one button of an order page act at a time: the first one tapped locks its state, and
 * taps on the other buttons are ignored until reset.
 */
public class MutualExclusionLogic {

    public static final int NONE = -1;

    public int lockedState = NONE;

    /** True when another state than this one holds the lock. */
    public boolean isLocked(int state) {
        return lockedState != NONE && lockedState != state;
    }

    public void lock(int state) {
        if (lockedState == NONE) {
            lockedState = state;
        }
    }

    public void reset() {
        lockedState = NONE;
    }
}
