/*
 * Stand-in for the MegLive v5 liveness SDK's controller (outside code) and the liveness pages it
 * opens, until the SDK's pages (com/evvemex ... DistanceFlashFaceLivenessDetectActivity and the
 * SDK classes they need) are in the build: it runs a distance liveness as they would from its
 * input. The config needs a context and the session's biz token (else 1002 ILLEGAL_PARAMETER
 * before the detection); then the SDK's own detector (LivenessDetector, over the native engine's
 * stand-in lib/jni/LivenessEngine) takes the front camera's preview frames (the camera stand-in,
 * frontcamera.FrontCamera) until it reaches its done step or MAX_FRAMES have passed. Done, the
 * detection passes (1000): the detector's verification seals the liveness data package, the
 * liveness file that the liveness server compares holds it, its path is handed back and the
 * session's files keep it. Not done (nobody before the camera) the person leaves the page (1011
 * USER_CANCEL), as the pages report it. Results come on the main thread, as from the pages.
 */
package com.megvii.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;
import com.evvemex.csg.lv5.lib.result.LivenessDetectResult;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DetectController implements Requester, ImageDataReceiver {

    public static final int SUCCESS = 1000;
    public static final int ILLEGAL_PARAMETER = 1002;
    public static final int USER_CANCEL = 1011;
    /** The preview frames a liveness takes at most (about ten seconds of preview). */
    public static final int MAX_FRAMES = 300;
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;
    private static final int DONE_STEP = 16;

    public static final class Holder {
        public static final DetectController instance = new DetectController();
    }

    /** Runs the SDK's handler once the host has synced the data. */
    public static final class SyncCallback implements Runnable {
        public final DetectController controller;
        public final Runnable handler;

        public SyncCallback(DetectController controller, Runnable handler) {
            this.controller = controller;
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.run();
        }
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
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPreDetectFinish(SUCCESS, "SUCCESS");
                byte[] sealed = detect();
                if (sealed == null) {
                    listener.onDetectFinish(USER_CANCEL, "USER_CANCEL", bizToken);
                    return;
                }
                String path;
                try {
                    path = writeLivenessFile(context, bizToken, sealed);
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

    /** Runs the SDK's detector over the camera's frames: the sealed package, or null if not done. */
    private static byte[] detect() {
        LivenessEngine.install();
        LivenessDetector detector = new LivenessDetector();
        try {
            if (!detector.initDetector(LivenessType.FaceliveLivenessLiveTypeDistanceFlash, 1.0, 1.0, 0, 0, 0,
                    new int[0], false, new byte[0], new byte[0], new byte[0], "", "1", 0, 0L, 0L, 0L, 0L,
                    0f, "", 0f, 0f, "", 0, false, false, false, false, 0, 0f, 0, 0, true, 0, 0.0, 0, 0, "",
                    LivenessType.FaceliveLivenessLiveTypeDistanceFlash.ordinal(), new int[0], 0)) {
                return null;
            }
            boolean done = false;
            for (int i = 0; i < MAX_FRAMES && !done; i++) {
                LivenessDetectResult result = detector.DD8(frontcamera.FrontCamera.frame(FRAME_WIDTH, FRAME_HEIGHT),
                        FRAME_WIDTH, FRAME_HEIGHT, 0, false, 0f, false, false);
                done = result != null && result.getCurrentSetp() == DONE_STEP;
            }
            if (!done) {
                return null;
            }
            DetectionResult verified = detector.submitVerify(null, false, "", false, false, "", "", "", "", "",
                    "", null, null, null, 0, FRAME_WIDTH, null);
            return verified.resultCode[0] == SUCCESS ? verified.data : null;
        } finally {
            detector.releaseAsync();
        }
    }

    private static String writeLivenessFile(Context context, String bizToken, byte[] sealed) throws IOException {
        File dir = new File(context.getCacheDir(), "meglive");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no liveness folder");
        }
        File file = new File(dir, bizToken.replaceAll("[^A-Za-z0-9_-]", "_") + ".liveness");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sealed);
        }
        return file.getAbsolutePath();
    }

    private void post(Runnable task) {
        main.post(task);
    }
}
