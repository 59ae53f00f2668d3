/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks, under
 * the name its callers use: the setting whether leaving the liveness page asks for confirmation
 * first (DetectBaseActivity then hands the exit to the page) or ends the detection at once. No
 * caller sets it: it stays off.
 */
package com.megvii.liveness;

public final class f5_2 {
    private static final f5_2 INSTANCE = new f5_2();

    public boolean a;

    public static f5_2 a() {
        return INSTANCE;
    }
}
