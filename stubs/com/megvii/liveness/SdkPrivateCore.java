/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * private mode's controller (MegLivePrivateManager's, DebugConfig.privateMode), which the liveness
 * pages report to in place of DetectController2 when that mode is on. Written with what the pages
 * call: the page's result goes to the private host's callback (onResult with the liveness file,
 * then onDetectFinish) and the mode's state is reset; a passed result may first go to the host's
 * ResultHandler (resultHandler, with the private config's delay). The rest of the private mode
 * (MegLivePrivateManager, its loading page's set-up) is not in the build.
 */
package com.megvii.liveness;

import java.util.HashMap;

public class SdkPrivateCore extends LivenessSdk {
    /** The private host's handler of a passed result before the page closes (null: none). */
    public ResultHandler resultHandler;
    /** The private host's callback of the detection's end (null: none). */
    public DetectCallback callback;

    @Override
    public void uploadData(int resultType, String message, String sessionToken, DetectResult result, byte[] data,
                           HashMap<String, byte[]> images) {
        DetectCallback callbackCopy;
        synchronized (this) {
            LivenessManager.initializing = false;
            LivenessSdk.isInitialized = false;
            callbackCopy = callback;
            callback = null;
        }
        if (callbackCopy != null) {
            if (result != null) {
                if (result.filePath != null && !result.filePath.isEmpty()) {
                    callbackCopy.onLivenessFileCallback(result.filePath);
                }
                callbackCopy.onResult(result);
            }
            callbackCopy.onDetectFinish(resultType, message, sessionToken);
        }
    }

    @Override
    public void uploadDataWithConfig(UploadRequest request, String sessionToken, DetectResult result, byte[] data,
                                     HashMap<String, byte[]> images) {
        uploadData(request.code, request.message, sessionToken, null, data, null);
    }
}
