/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: how the
 * detector finds the face in a frame, detecting it anew in each frame or tracking it.
 */
package com.megvii.liveness;

public enum DetectMode {
    Detect,
    Tracker
}
