package rw;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.security.diface.appeal.eid.NfcAppealManager;
import com.didi.security.diface.bioassay.Bioassay;
import com.didi.security.utils.PermissionHelper;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import eidinfo.TorriMexInfo;

import app.audio.listener.CollectCallback;
import app.audio.listener.ResultCode;
import tf.OneSdkManager;

/**
 * Starts the step of a OneSdk run that its kind names: a face run (TYPE_FACE) is the liveness and
 * face compare step (Bioassay); an eID run (TYPE_EID) is the eID appeal: its guide request, then
 * the guide and chip read pages (NfcAppealManager), over the page on top; a card run (TYPE_OCR)
 * takes its cards' pictures one by one (tf/CollectLauncher, the run's collector) over the page on
 * top. A kind whose step is not part of this build ends the run at once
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
        } else if (param.bizType == BIZ_TYPE.TYPE_EID) {
            NfcAppealManager.getInstance().init(eidInfo(param), null, new EidAppealView(param));
        } else if (param.bizType == BIZ_TYPE.TYPE_OCR) {
            tf.CollectLauncher collector = new tf.CollectLauncher(param);
            OneSdkManager.setCollector(collector);
            collector.startCollect(0, PermissionHelper.getTopActivity(), false);
        } else {
            OneSdkManager.exitAndCallback(ResultCode.NOT_SUPPORTED_BIZ);
        }
    }

    /** The eID appeal's hand-over from the run: the face run's ids, its eID session and style. */
    private static TorriMexInfo eidInfo(OneSdkParam param) {
        TorriMexInfo info = new TorriMexInfo();
        info.oneId = param.oneId;
        info.token = param.token;
        info.faceBizCode = param.secBizCode;
        info.nfcBizCode = param.bizCode;
        info.secBizCode = param.secBizCode;
        info.torriMexSessionId = param.sessionId;
        info.style = param.style;
        info.parentStyle = param.style;
        return info;
    }

    /** The eID run before its guide page opens: its loading and dialogs show over the page on top. */
    private static final class EidAppealView implements NfcAppealManager.NfcAppealView {
        private final OneSdkParam param;

        EidAppealView(OneSdkParam param) {
            this.param = param;
        }

        @Override
        public void finishWithError(ResultCode code) {
            OneSdkManager.notifyResult(code, null);
        }

        @Override
        public BuryPoint getBuryPoint() {
            return rw.OneSdkBusiness.createBuryPoint(param);
        }

        @Override
        public DialogHelper getDialogManager() {
            return new DialogHelper(PermissionHelper.getTopActivity());
        }

        @Override
        public DiSafetyLoading getLoadingBuilder() {
            return new DiSafetyLoading(PermissionHelper.getTopActivity());
        }

        @Override
        public void onRetry() {
            NfcAppealManager.getInstance().submitGuideRequest(null);
        }

        @Override
        public void onGuideStarted() {
            // the guide page carries the run on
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
