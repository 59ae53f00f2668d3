/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the shape
 * of the face frame on the liveness pages, the internal twin of the public MegLiveUiStyle (same
 * names, same codes); code 1 (the circle) picks the circular flash page.
 */
package com.megvii.liveness;

public enum FrameShape {
    HEXAGON(0),
    CIRCLE(1);

    public final int code;

    FrameShape(int code) {
        this.code = code;
    }
}
