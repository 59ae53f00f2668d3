package com.didichuxing.diface.core;

/**
 * Where the face check's flow is (64: the liveness step is running), for the SDK's records.
 */
public final class FlowState {

    private static volatile int state;

    private FlowState() {
    }

    public static void setState(int flowState) {
        state = flowState;
    }

    public static int getState() {
        return state;
    }
}
