/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: turns a
 * session's kept files into the public result, a private config into the pages' detection config,
 * and lists a host's media directory.
 */
package com.megvii.liveness;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.lv5.sdk.result.LivenessFileResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FilesUtils {
    private FilesUtils() {
    }

    public static LivenessFileResult toFileResult(Map<String, String> files) {
        return new LivenessFileResult(files);
    }

    /** The detection config the pages run a private-mode detection with. */
    public static DetectConfig toDetectConfig(FlashConfig flash) {
        DetectConfig config = new DetectConfig();
        config.token = flash.bizToken;
        config.sessionId = flash.bizToken;
        config.modelPath = flash.modelPath;
        config.endpoint = flash.url;
        config.useFrontCamera = true;
        config.enableSound = !flash.mute;
        config.frameShape = flash.frameShape == null ? FrameShape.HEXAGON : flash.frameShape;
        config.resultListener = flash.recordMode;
        config.timeoutSeconds = flash.livenessTimeout;
        config.actionCount = flash.livenessActionCount;
        config.keepFontScale = flash.keepFontScale;
        return config;
    }

    /** The files of the host's media directory by name (null without one). */
    public static HashMap<String, String> loadMediaResource(Context context, String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File[] list = new File(dirPath).listFiles();
        if (list == null) {
            return null;
        }
        HashMap<String, String> media = new HashMap<>();
        for (File file : list) {
            if (file.isFile()) {
                media.put(file.getName(), file.getAbsolutePath());
            }
        }
        return media;
    }
}
