/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks, under
 * the name its callers use: the liveness page's config helpers. Written so far: i(ctx), the
 * agreement the page shows, from the SDK's saved liveness config.
 */
package com.megvii.liveness;

import android.content.Context;

import com.megvii.lv5.AgreementPrefs;

public final class d_2 {
    private d_2() {
    }

    public static AgreementConfig i(Context context) {
        return new AgreementConfig(AgreementPrefs.getLivenessConfig(context));
    }
}
