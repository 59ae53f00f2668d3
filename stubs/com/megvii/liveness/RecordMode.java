/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * recording and prompt mode, the internal twin of the public TipsShowMode (same names); the long
 * mode records longer and shows the long prompts.
 */
package com.megvii.liveness;

public enum RecordMode {
    MODE_SHORT,
    MODE_LONG
}
