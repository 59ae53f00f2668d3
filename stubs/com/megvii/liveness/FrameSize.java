/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * proportions (x wide to y high) of the mirror guide that the circle cover view lays over its face
 * circle; DEFAULT is the guide art's own, a square.
 */
package com.megvii.liveness;

public final class FrameSize {
    public static final FrameSize DEFAULT = new FrameSize(1f, 1f);

    public final float x;
    public final float y;

    public FrameSize(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
