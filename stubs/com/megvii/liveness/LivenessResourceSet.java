/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * liveness page's resource set (ModelState.resourceSet), taken when the page opens (use) and let
 * go when it closes (release). DrawableLoader reads the app's built-in resources, so the set only
 * records which one the open page uses.
 */
package com.megvii.liveness;

import android.content.Context;

public final class LivenessResourceSet {
    /** The resource set of the open page, null when none is open. */
    public static String resourceSet;

    private LivenessResourceSet() {
    }

    public static void use(Context context, String set, String tenant, String appKey) {
        resourceSet = set;
    }

    public static void release(Context context) {
        resourceSet = null;
    }
}
