/*
 * Sends default-tagged log calls to the SDK host's record() hook. Both record methods do the same
 * thing and do nothing when Sdk has no host.
 */
package kz;

import sdk.Sdk;

/**
 * 封装日志调用
 *
 */
public class LogUtils {

    /**
     * Tag used by both logDefault and logError.
     */
    public static final String DEFAULT_TAG = "af_default";

    public static void logDefault(String msg) {
        recordMessage(DEFAULT_TAG, msg);
    }

    public static void logError(String msg) {
        recordWithTag(DEFAULT_TAG, msg);
    }


    public static void recordWithTag(String tag, String msg) {
        if (Sdk.getInstance().getHost() != null) {
            Sdk.getInstance().getHost().record();
        }
    }

    public static void recordMessage(String tag, String msg) {
        if (Sdk.getInstance().getHost() != null) {
            Sdk.getInstance().getHost().record();
        }
    }
}
