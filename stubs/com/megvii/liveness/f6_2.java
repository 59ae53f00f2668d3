/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks, under
 * the name its callers use: the liveness page's resource set (ModelState.resourceSet), taken when
 * the page opens (a) and let go when it closes (b). DrawableLoader reads the app's built-in resources, so
 * the set only records which one the open page uses.
 */
package com.megvii.liveness;

import android.content.Context;

public final class f6_2 {
    /** The resource set of the open page, null when none is open. */
    public static String resourceSet;

    private f6_2() {
    }

    public static void a(Context context, String set, String tenant, String appKey) {
        resourceSet = set;
    }

    public static void b(Context context) {
        resourceSet = null;
    }
}
