/*
 * Stand-in for the MegLive v5 liveness SDK's public controller (outside code; its tree lacks the
 * class), the one MegLiveManager hands startDetect to: it checks the host's config (a context and
 * the session's biz token, else 1002 ILLEGAL_PARAMETER), loads the native liveness engine (its
 * stand-in lib/jni/LivenessEngine), turns the private mode off (LivenessSdk.setEnabled) and hands
 * the detection to the SDK's own code: the session's
 * controller DetectController2 (its context, config and the host's listener), whose preparation
 * (LivenessManager.prepare, then LivenessFinishListener) tells the host the pre-detect result and
 * opens the liveness page through LivenessSdk.checkAndStart; the page's result comes back to the
 * host through DetectController2.uploadData. It keeps the host's frame and data-sync listeners.
 */
package com.megvii.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;

public class DetectController implements Requester, ImageDataReceiver {

    public static final int ILLEGAL_PARAMETER = 1002;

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
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPreDetectFinish(ILLEGAL_PARAMETER, "ILLEGAL_PARAMETER");
                }
            });
            return;
        }
        LivenessEngine.install();
        LivenessSdk.setEnabled(false);
        DetectConfig detectConfig = new DetectConfig();
        detectConfig.token = config.getBizToken();
        detectConfig.sessionId = config.getBizToken();
        detectConfig.modelPath = config.getModelPath();
        detectConfig.useFrontCamera = true;
        final DetectController2 controller = DetectController2.InstanceHolder.instance;
        synchronized (controller) {
            controller.context = context;
            controller.config = detectConfig;
            controller.dataCallback = this;
            controller.pendingCallback = this;
            controller.callback = new DetectCallback() {
                @Override
                public void onResult(DetectResult result) {
                }

                @Override
                public void onDetectFinish(int resultCode, String resultDataInfo, String sessionId) {
                    synchronized (SdkCoreHolder.controller) {
                        SdkCoreHolder.controller.log.append("detect ").append(sessionId).append(' ')
                                .append(resultCode).append('\n');
                    }
                    listener.onDetectFinish(resultCode, resultDataInfo, sessionId);
                }

                @Override
                public void onPreDetectFinish(int resultCode, String message) {
                    listener.onPreDetectFinish(resultCode, message);
                }

                @Override
                public void onLivenessFileCallback(String path) {
                    synchronized (SdkCoreHolder.controller) {
                        SdkCoreHolder.controller.files.put(config.getBizToken(), path);
                    }
                    listener.onLivenessFileCallback(path);
                }
            };
        }
        LivenessManager.Holder.INSTANCE.prepare(context, detectConfig, new ErrorCallback() {
            @Override
            public void onError(String method, int errorCode, String errorMsg) {
                controller.notifyPreDetect(errorCode, errorMsg);
            }
        }, new LivenessFinishListener(controller));
    }

    /**
     * A request of the SDK (its kind and body) that the host sends itself, through its data sync:
     * the listener hears 200 once the host is done, or -1 when no host syncs data.
     */
    public void requestApi(String token, int apiType, String body, final HttpResponseListener listener) {
        MegLiveDataSyncCallback sync = dataSyncCallback;
        if (sync == null) {
            listener.onResponse(-1, "");
            return;
        }
        sync.performDataSync(token, apiType, body, new Runnable() {
            @Override
            public void run() {
                listener.onResponse(200, "");
            }
        });
    }
}
