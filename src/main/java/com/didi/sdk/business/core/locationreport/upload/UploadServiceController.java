package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands report actions (HH_ACTION_UPLOAD_COLLECT_INFO, ...) to the one upload thread, which runs the
 * task registered for the action. The thread starts with the first action.
 */
public final class UploadServiceController {

    private static UploadThread uploadThread;

    private static final Handler DELAY_HANDLER = new Handler(Looper.getMainLooper());

    private UploadServiceController() {
    }

    public static synchronized UploadThread getUploadThread() {
        if (uploadThread == null) {
            uploadThread = new UploadThread();
        }
        return uploadThread;
    }

    /**
     * Starts the uploads afresh (the driver signed out): the upload thread ends once the actions
     * queued on it have run, and the next action starts a new one.
     */
    public static synchronized void init(Context context) {
        if (uploadThread != null) {
            uploadThread.shutdown();
            uploadThread = null;
        }
    }

    public static void sendAction(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getUploadThread().post(intent);
    }

    /** The context and the caller's source code (12: the assistant alarm) are not needed in-process. */
    public static void sendAction(Context context, String action, Bundle bundle, int source) {
        sendAction(action, bundle);
    }

    public static void sendActionWithDelay(Context context, final String action, final Bundle bundle, int source,
                                           long delayMillis) {
        DELAY_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendAction(action, bundle);
            }
        }, delayMillis);
    }
}
