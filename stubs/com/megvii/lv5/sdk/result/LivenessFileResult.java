/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * liveness files of a session (path by name).
 */
package com.megvii.lv5.sdk.result;

import java.util.Map;

public class LivenessFileResult {
    public final Map<String, String> files;

    public LivenessFileResult(Map<String, String> files) {
        this.files = files;
    }
}
