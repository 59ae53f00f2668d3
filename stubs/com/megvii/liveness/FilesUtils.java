/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: turns a
 * session's kept files into the public result.
 */
package com.megvii.liveness;

import com.megvii.lv5.sdk.result.LivenessFileResult;

import java.util.Map;

public final class FilesUtils {
    private FilesUtils() {
    }

    public static LivenessFileResult toFileResult(Map<String, String> files) {
        return new LivenessFileResult(files);
    }
}
