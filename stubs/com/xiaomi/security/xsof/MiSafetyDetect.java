/*
 * Stand-in for the phone maker's safety detection SDK (Xiaomi's MiSafetyDetect, outside code): its
 * service is part of that maker's system; this phone has none, so no client is handed out.
 */
package com.xiaomi.security.xsof;

import android.content.Context;

import com.xiaomi.security.xsof.safetydetect.MiSafetyDetectClient;

public final class MiSafetyDetect {

    private MiSafetyDetect() {
    }

    public static MiSafetyDetectClient getMiSafetyDetectClient(Context context) {
        return null;
    }
}
