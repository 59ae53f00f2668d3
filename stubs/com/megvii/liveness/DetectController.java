/*
 * Stand-in for the MegLive v5 liveness SDK's detection (outside code): its controller, the
 * liveness pages it opens and the native engine that judges the camera's frames. The SDK's pages
 * (com/evvemex ... DistanceFlashFaceLivenessDetectActivity and the SDK classes they need) are not in
 * the build yet; until they are, this runs a detection as they would from its input: the config
 * needs a context and the session's biz token (else 1002 ILLEGAL_PARAMETER before the detection);
 * then the front camera (the camera stand-in, frontcamera.FrontCamera) shows a face or
 * nobody. With a face the detection passes (1000): the liveness file that the liveness server
 * compares holds what the frames showed, its path is handed back, and the session's files keep it.
 * With nobody the person leaves the page (1011 USER_CANCEL), as the pages report it. Results come
 * on the main thread, as from the pages.
 */
package com.megvii.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class DetectController {

    public static final int SUCCESS = 1000;
    public static final int ILLEGAL_PARAMETER = 1002;
    public static final int USER_CANCEL = 1011;

    public static final class Holder {
        public static final DetectController instance = new DetectController();
    }

    public MegLiveImageDataListener imageDataListener;
    public MegLiveDataSyncCallback dataSyncCallback;

    private final Handler main = new Handler(Looper.getMainLooper());

    public void startDetect(final Context context, final MegLiveDetectConfig config, final MegLiveDetectListener listener) {
        if (context == null || config == null || TextUtils.isEmpty(config.getBizToken())) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onPreDetectFinish(ILLEGAL_PARAMETER, "ILLEGAL_PARAMETER");
                }
            });
            return;
        }
        final String bizToken = config.getBizToken();
        final String face = frontcamera.FrontCamera.faceInFront();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPreDetectFinish(SUCCESS, "SUCCESS");
                if (face == null) {
                    listener.onDetectFinish(USER_CANCEL, "USER_CANCEL", bizToken);
                    return;
                }
                String path;
                try {
                    path = writeLivenessFile(context, bizToken, face);
                } catch (IOException e) {
                    listener.onDetectFinish(ILLEGAL_PARAMETER, String.valueOf(e), bizToken);
                    return;
                }
                synchronized (SdkCoreHolder.controller) {
                    SdkCoreHolder.controller.files.put(bizToken, path);
                    SdkCoreHolder.controller.log.append("detect ").append(bizToken).append(" 1000\n");
                }
                listener.onLivenessFileCallback(path);
                listener.onDetectFinish(SUCCESS, "SUCCESS", bizToken);
            }
        });
    }

    private static String writeLivenessFile(Context context, String bizToken, String face) throws IOException {
        File dir = new File(context.getCacheDir(), "meglive");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no liveness folder");
        }
        File file = new File(dir, bizToken.replaceAll("[^A-Za-z0-9_-]", "_") + ".liveness");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(face.getBytes(StandardCharsets.UTF_8));
        }
        return file.getAbsolutePath();
    }

    private void post(Runnable task) {
        main.post(task);
    }
}
