package rw;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.security.diface.bioassay.Bioassay;

import app.audio.listener.CollectCallback;
import app.audio.listener.ResultCode;
import tf.OneSdkManager;

/**
 * Starts the step of a OneSdk run that its kind names: a face run (TYPE_FACE) is the liveness and
 * face compare step (Bioassay). A kind whose step is not part of this build ends the run at once
 * as not supported. A host that follows the runs hears each start.
 */
public final class DeviceWrapper {

    private static qf.TaskListener taskListener;

    private DeviceWrapper() {
    }

    public static void setTaskListener(qf.TaskListener listener) {
        taskListener = listener;
    }

    public static void launch(Context context, OneSdkParam param) {
        if (taskListener != null) {
            taskListener.onTaskStart(param.oneId);
        }
        if (param.bizType == BIZ_TYPE.TYPE_FACE) {
            Bioassay bioassay = new Bioassay(param);
            OneSdkManager.setBioassayInstance(bioassay);
            bioassay.start(context);
        } else {
            OneSdkManager.exitAndCallback(ResultCode.NOT_SUPPORTED_BIZ);
        }
    }

    /** A run that a deep link started: its end is told to the session listener. */
    public static void startSession(Context context, OneSdkParam param, final ze.SessionListener listener) {
        OneSdkManager.setPendingCallback(new CollectCallback() {
            @Override
            public void onResult(CollectResult collectResult) {
                if (listener != null) {
                    listener.onSessionEnd(collectResult.code);
                }
            }
        });
        OneSdkManager.setSdkParam(param);
        launch(context, param);
    }

    /** A second entry while a run is processing is told to its caller (REPEAT_ENTRY). */
    public static boolean shouldNotifyRepeatEntry() {
        return true;
    }
}
