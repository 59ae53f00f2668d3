/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private mode's controller (MegLivePrivateManager's, DebugConfig.privateMode), which the liveness
 * pages report to in place of DetectController2 when that mode is on. Written with what its
 * callers use: it keeps the host's context, the private config, the host's listeners (the hub),
 * the resource settings, the liveness files per session and its log; the preparation's and the
 * loading page's results go to the host (onPreDetectFinish) and a passed preparation opens the
 * page (LivenessSdk.dispatchResult); the page's result goes to the host's listener (the liveness
 * file, then onDetectFinish) and to a callback set on the core, and the mode's state is reset; a
 * passed result may first go to the host's ResultHandler (resultHandler, with the private config's
 * delay). Made once, it loads the native liveness engine (its stand-in lib/jni/LivenessEngine).
 */
package com.megvii.liveness;

import android.content.Context;

import com.evvemex.csg.lv5.lib.jni.LivenessEngine;
import com.megvii.lv5.sdk.manager.MegLiveDetectPrivateListener;

import java.util.HashMap;
import java.util.Map;

public class SdkPrivateCore extends LivenessSdk {
    /** The private host's handler of a passed result before the page closes (null: none). */
    public ResultHandler resultHandler;
    /** A callback of the detection's end set on the core (null: none). */
    public DetectCallback callback;
    public Context context;
    public FlashConfig config;
    /** The private host's listeners. */
    public DetectListenerHub listenerHub;
    public VerifyLoadingHandler verifyLoadingHub;
    public final ResourceHelper resourceHelper = new ResourceHelper();
    private final Map<String, String> files = new HashMap<>();
    private final StringBuilder sdkLog = new StringBuilder();

    public SdkPrivateCore() {
        LivenessEngine.install();
    }

    public synchronized void log(String line) {
        sdkLog.append(line).append('\n');
    }

    public synchronized String getSdkLog() {
        return sdkLog.toString();
    }

    public synchronized Map<String, String> collectLivenessFiles(String bizToken, String version) {
        Map<String, String> result = new HashMap<>();
        String path = files.get(bizToken);
        if (path != null) {
            result.put("liveness", path);
        }
        return result;
    }

    /** The detection ends before its page ran: the host hears the error. */
    public void notifyError(int code, String message) {
        DetectState.isDetecting = false;
        LivenessManager.initializing = false;
        log("error " + code + " " + message);
        DetectListenerHub hub = listenerHub;
        if (hub != null) {
            hub.notifyPreDetect(code, message);
        }
    }

    public void reportError(int code, String message) {
        notifyError(code, message);
    }

    /** The host hears the preparation's result. */
    public void finishWithResult(UploadRequest request) {
        DetectListenerHub hub = listenerHub;
        if (hub != null) {
            hub.notifyPreDetect(request.code, request.message);
        }
    }

    /** The loading page closed with its result (the host heard it already): 1000 opens the page. */
    public void finishLoading(int code, String message) {
        LivenessSdk.dispatchResult(context, code, message, null);
    }

    @Override
    public void uploadData(int resultType, String message, String sessionToken, DetectResult result, byte[] data,
                           HashMap<String, byte[]> images) {
        DetectCallback callbackCopy;
        MegLiveDetectPrivateListener listener;
        synchronized (this) {
            LivenessManager.initializing = false;
            LivenessSdk.isInitialized = false;
            DetectState.isDetecting = false;
            callbackCopy = callback;
            callback = null;
            listener = listenerHub == null ? null : listenerHub.privateListener;
            if (result != null && result.filePath != null && !result.filePath.isEmpty()) {
                files.put(sessionToken, result.filePath);
            }
            log("detect " + sessionToken + " " + resultType);
        }
        if (listener != null) {
            if (result != null && result.filePath != null && !result.filePath.isEmpty()) {
                listener.onLivenessFileCallback(result.filePath);
            }
            listener.onDetectFinish(resultType, message, sessionToken);
        }
        DetectController2.deliver(callbackCopy, result, resultType, message, sessionToken);
    }

    @Override
    public void uploadDataWithConfig(UploadRequest request, String sessionToken, DetectResult result, byte[] data,
                                     HashMap<String, byte[]> images) {
        uploadData(request.code, request.message, sessionToken, result, data, images);
    }
}
