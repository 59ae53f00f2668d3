/*
 * Singleton controller that holds the host's DetectCallback, the DetectConfig and a pending
 * image-data receiver, and reports outcomes back to the host. notifyPreDetect reports the
 * pre-detect outcome and, for code 1006, first reruns initDetection. uploadData reports the final
 * result through deliver. initDetection logs events into CachedToken and sends them on. Session
 * fields are read and cleared under this object's lock, and host callbacks are called only after
 * that lock is released.
 */
package com.megvii.liveness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.csg.lv5.lib.jni.Spring;
import com.megvii.lv5.sdk.listener.MegLiveDataSyncCallback;
import com.megvii.lv5.sdk.listener.MegLiveImageDataListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import com.megvii.lv5.AgreementPrefs;

public class DetectController2 extends LivenessSdk {
    /**
     * Current detection config. uploadData and non-1000/1006 pre-detect outcomes set it to null.
     */
    public DetectConfig config;
    public Context context;
    /**
     * Host callback. uploadData and non-1000/1006 pre-detect outcomes clear it under the lock, so
     * a later outcome finds null and reports nothing.
     */
    public DetectCallback callback;
    public Requester dataCallback;
    public String sessionToken;
    /**
     * Receiver that uploadData takes and clears. When it is used for image data, it must be a
     * DetectController.
     */
    public ImageDataReceiver pendingCallback;

    /**
     * Lazy holder: the singleton is built the first time InstanceHolder.instance is read, and
     * class initialization makes that thread-safe.
     */
    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final DetectController2 instance = new DetectController2();
    }

    /**
     * Code 1006 keeps all state and, if a callback is set, reruns initDetection with the stored
     * context and config before reporting. Code 1000 keeps all state. Any other code clears the
     * callback, config, pending receiver and LivenessSdk.isInitialized. In every case the callback
     * captured under the lock then gets onPreDetectFinish.
     */
    public void notifyPreDetect(int resultType, String message) {
        DetectCallback callbackCopy = null;
        switch (resultType) {
            case 1006: {
                synchronized (this) {
                    callbackCopy = callback;
                }
                if (callbackCopy != null) {
                    initDetection(context, config);
                }
                break;
            }
            case 1000: {
                synchronized (this) {
                    callbackCopy = callback;
                }
                break;
            }
            default: {
                synchronized (this) {
                    callbackCopy = callback;
                    callback = null;
                    LivenessSdk.isInitialized = false;
                    pendingCallback = null;
                    config = null;
                }
                break;
            }
        }
        // The host is called after the lock is released, so other threads are not blocked on this
        // object while host code runs.
        if (callbackCopy != null) {
            callbackCopy.onPreDetectFinish(resultType, message);
        }
    }

    /**
     * Clears CachedToken.value. It passes image data to the pending receiver's listener only when
     * dataMode is 3 and resultType is 1000. It then resets both initialization flags and the
     * session under the lock, and delivers the result. For example, resultType 1000 with dataMode
     * 2 skips the image listener but still delivers.
     */
    @Override
    public void uploadData(int resultType, String message, String sessionToken, DetectResult result, byte[] data,
                           HashMap<String, byte[]> images) {
        DetectCallback callbackCopy = null;
        CachedToken.value = null;
        ImageDataReceiver pcallback;
        // Take and clear under the lock, so the pending receiver serves only one upload.
        synchronized (this) {
            pcallback = pendingCallback;
            pendingCallback = null;
        }
        if (pcallback != null && DetectSettings.dataMode == 3 && resultType == 1000) {
            MegLiveImageDataListener imageListener = ((DetectController) pcallback).imageDataListener;
            if (imageListener != null) {
                imageListener.onImageData(images, data);
            }
        }
        synchronized (this) {
            LivenessManager.initializing = false;
            LivenessSdk.isInitialized = false;
            callbackCopy = callback;
            callback = null;
            config = null;
        }
        deliver(callbackCopy, result, resultType, message, sessionToken);
    }

    /** Hands a finished detection to the host's callback (the private mode's controller does the same). */
    static void deliver(DetectCallback callbackCopy, DetectResult result, int resultType, String message,
                        String sessionToken) {
        // With a null callback, nothing is reported. With a null result, only onDetectFinish
        // fires. The file callback runs before onResult and only when filePath is non-empty.
        if (callbackCopy != null) {
            if (result != null) {
                if (!TextUtils.isEmpty(result.filePath)) {
                    callbackCopy.onLivenessFileCallback(result.filePath);
                }
                callbackCopy.onResult(result);
            }
            callbackCopy.onDetectFinish(resultType, message, sessionToken);
        }
    }

    /**
     * Unpacks the request's code and message and then follows the same path as uploadData.
     */
    @Override
    public void uploadDataWithConfig(UploadRequest request, String sessionToken, DetectResult result, byte[] data,
                                     HashMap<String, byte[]> images) {
        uploadData(request.code, request.message, sessionToken, result, data, images);
    }

    /**
     * Returns at once without a context, a config or a non-empty token. Otherwise it starts a
     * fresh CachedToken event log and records a device-info event, a start_init event and a
     * fail_init event. It then loads the native libraries and, if uploading is switched on, packs
     * the log with Spring.C6 and ships it.
     */
    public final void initDetection(Context context, DetectConfig config) {
        String key = config == null ? null : config.token;
        if (context == null || config == null || TextUtils.isEmpty(key)) {
            return;
        }
        // The event array is replaced under the CachedToken class lock; recordText is reset right
        // after.
        synchronized (CachedToken.class) {
            CachedToken.records = new JSONArray();
        }
        CachedToken.recordText = "";
        Map<String, Object> metadata = DeviceInfoCollector.collectDeviceInfo(context, 0);
        metadata.put("index", 0);
        EventBuilder.source = "liveness-sdk";
        EventBuilder builder = EventBuilder.InstanceHolder.instance;
        CachedToken.record(builder.buildInfoEvent(metadata));

        EventBuilder.source = "liveness-sdk";
        String msg = "start_init";
        CachedToken.record(builder.buildEvent(msg, key, 4, 1));

        msg = "fail_init:" + "REQUEST_FREQUENTLY";
        EventBuilder.source = "liveness-sdk";
        int resultCode = 1006;
        CachedToken.record(EventBuilder.withResult(builder.buildEvent(msg, key, 4, 2), resultCode,
                "REQUEST_FREQUENTLY"));
        // The token is already known to be non-empty here, so only a null endpoint or resultCode 3
        // skips the native loading and the upload.
        if (!(config.endpoint == null || key == null || config.resultCode == 3)) {
            String nativeError = null;
            // A load failure is caught as a Throwable, because UnsatisfiedLinkError is an Error.
            // The failure text then turns the upload off instead of crashing.
            try {
                System.loadLibrary("csgface_v5");
                System.loadLibrary("finauthlivenessv5Ex");
            } catch (Throwable t) {
                nativeError = String.valueOf(t);
            }
            if (nativeError == null) {
                // The upload runs only when dataUploadSwitch in the stored liveness config is
                // non-zero.
                if (AgreementPrefs.getLivenessConfig(context).dataUploadSwitch != 0) {
                    try {
                        String desKey = LivenessUtils.buildSignedPayload(context, key);
                        String license = CachedToken.dumpRecords();

                        byte[] data = Spring.C6(DebugConfig.key, license, desKey, "");
                        // With resultCode 5, the payload goes to the host's data-sync callback as
                        // Base64 text. Any other value sends the raw bytes to config.endpoint
                        // through DataUploader.
                        if (config.resultCode == 5) {
                            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                            Requester requester = SdkCoreHolder.Holder.instance.syncController;
                            // If no sync controller or no host sync callback is registered, the
                            // payload is not sent.
                            if (requester != null) {
                                SyncResultHandler resultHandler = new SyncResultHandler(this);
                                DetectController controller = (DetectController) requester;
                                MegLiveDataSyncCallback syncCallback = controller.dataSyncCallback;
                                if (syncCallback != null) {
                                    syncCallback.performDataSync(key, 2, base64,
                                            new DetectController.SyncCallback(controller, resultHandler));
                                }
                            }
                        } else {
                            // Any failure while building or sending the payload is swallowed, so
                            // initialization still returns normally.
                            DataUploader.getInstance().upload(context, config.endpoint,
                                    key, 2, data, -1, 5, null, "unknown", "unknown");
                        }
                    } catch (Throwable e) {
                        // upload failures are ignored
                    }
                }
            }
        }
    }
}
