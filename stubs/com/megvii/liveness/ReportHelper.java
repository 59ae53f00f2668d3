/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the SDK's
 * log reporter, which the loading page opens with its key, server and user and closes when it
 * ends. It keeps what it was opened with; nothing is written or sent.
 */
package com.megvii.liveness;

import android.content.Context;

public final class ReportHelper {
    public static volatile String key;
    public static volatile String server;
    public static volatile String user;

    private ReportHelper() {
    }

    public static void init(Context context, String key, String server, String user) {
        ReportHelper.key = key;
        ReportHelper.server = server;
        ReportHelper.user = user;
    }

    public static void release(Context context) {
        key = null;
        server = null;
        user = null;
    }
}
