/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: hears
 * whether the face frame's mirror offset is on (the distance page implements it).
 */
package com.megvii.liveness;

public interface OffsetListener {
    void onOffsetChanged(boolean enabled);
}
