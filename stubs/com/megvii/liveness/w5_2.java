/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks, under
 * the name its callers use: holds the screen expand mode of the open liveness page (a foldable's
 * normal or half-expanded screen), which DetectBaseActivity sets when it starts and on each
 * configuration change.
 */
package com.megvii.liveness;

public final class w5_2 {
    private static final w5_2 INSTANCE = new w5_2();

    public ExpandMode a;

    public static w5_2 a() {
        return INSTANCE;
    }
}
