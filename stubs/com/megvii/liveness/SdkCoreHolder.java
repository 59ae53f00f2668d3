/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * SDK's core: the liveness files it kept per session and its log, and who hears its frames and
 * data syncs.
 */
package com.megvii.liveness;

import java.util.HashMap;
import java.util.Map;

public final class SdkCoreHolder {

    public static final Core controller = new Core();

    public static final class Core {
        public DetectController imageDataCallback;
        public DetectController dataSyncListener;
        final Map<String, String> files = new HashMap<>();
        final StringBuilder log = new StringBuilder();

        public synchronized Map<String, String> collectLivenessFiles(String bizToken, String version) {
            Map<String, String> result = new HashMap<>();
            String path = files.get(bizToken);
            if (path != null) {
                result.put("liveness", path);
            }
            return result;
        }

        public synchronized String getSdkLog() {
            return log.toString();
        }
    }

    public static final class Holder {
        public static final Holder instance = new Holder();
        public DetectController syncController;
    }

    private SdkCoreHolder() {
    }
}
