/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private mode's detection config, which the liveness pages get as the intent's "configP" (null
 * outside private mode). Only the members the pages and LivenessSdk read: whether the host takes
 * the result back before the page closes (v), the seconds the page stays after a success in that
 * case (w), whether the page ends in multi-window mode (x), the record mode and the frame shape.
 */
package com.megvii.liveness;

import java.io.Serializable;

public class FlashConfig implements Serializable {
    public boolean v;
    public int w;
    public boolean x;
    public RecordMode recordMode;
    public FrameShape frameShape;
}
