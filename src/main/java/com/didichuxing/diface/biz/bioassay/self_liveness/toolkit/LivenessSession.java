/*
 * submit writes the detection's best frame to a fixed file in the page's cache and shows an
 * uploading hint on the mask, if there is one. It then has BlindCompareClient verify that file
 * with the run's token and the check's session. The answer's code picks how the check ends. A
 * passing code finishes the page at once; every other path, including a missing frame, a write
 * error or a network failure, goes through fail, which leaves the ending to whoever handles the
 * posted event.
 */
package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import android.text.TextUtils;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.security.diface.FppVerifyParamV5;
import com.didi.security.diface.FppVerifyResultV5;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.RoundMask;
import com.didichuxing.diface.biz.bioassay.fpp.BioassayFailedEvent;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.sdk.alphaface.core.liveness.LivenessData;
import com.didichuxing.sdk.alphaface.core.liveness.LivenessFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import fw.BlindCompareClient;
import tf.OneSdkManager;

/**
 * Submits a passed liveness detection: its best quality frame goes to the face server's compare
 * (with the check's token and session) and the page ends with the answer: a match passes the
 * check; another face fails it (FAILED_COMPARE_FAILED), as does a compare the server cannot do
 * (FAILED_SERVER_ERROR), both through BioassayFailedEvent.
 */
public class LivenessSession {

    /**
     * Codes in the compare answer's data: 100000 passes and 100001 is another face. Any other
     * code, or no data at all (read as -1), counts as a server error.
     */
    public static final int COMPARE_OK = 100000;
    public static final int COMPARE_OTHER_FACE = 100001;

    public final DFBaseAct activity;
    public final GuideResult.Result guide;
    public final RoundMask mask;
    public final RecordHelper recordHelper;

    public LivenessSession(DFBaseAct activity, GuideResult.Result guide, RoundMask mask, RecordHelper recordHelper) {
        this.activity = activity;
        this.guide = guide;
        this.mask = mask;
        this.recordHelper = recordHelper;
    }

    public void submit(LivenessData data) {
        LivenessFrames.Frame best = data.best();
        OneSdkParam param = OneSdkManager.getSdkParam();
        // Uses the same file name on every submit, so a new submit overwrites the previous frame.
        File file = new File(activity.getCacheDir(), "diface_liveness_best");
        // Checked after the file is named but before anything is written, so a missing frame or
        // run param ends the check without touching the cache.
        if (best == null || param == null) {
            fail(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(best.data);
        } catch (IOException e) {
            fail(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION);
            return;
        }
        if (mask != null) {
            mask.setHintMessage(R.string.df_bioassay_act_uploading);
        }
        FppVerifyParamV5 verify = new FppVerifyParamV5();
        verify.token = param.token;
        // guide must not be null here. Its session wins unless it is empty, in which case the run
        // param's session is used; for example, guide "" and param "s1" send "s1".
        verify.sessionId = TextUtils.isEmpty(guide.getSessionId()) ? param.sessionId : guide.getSessionId();
        // Copied to a final local so the callback reports the same session the server was asked
        // about.
        final String sessionId = verify.sessionId;
        new BlindCompareClient(activity).verify(verify, file, new AbsHttpCallback<FppVerifyResultV5>() {
            @Override
            public void onSuccess(FppVerifyResultV5 result) {
                int code = result.data == null ? -1 : result.data.code;
                if (code == COMPARE_OK) {
                    activity.finishWithResult(new DiFaceResult(sessionId, DiFaceResult.ResultCode.SUCCESS));
                } else if (code == COMPARE_OTHER_FACE) {
                    fail(DiFaceResult.ResultCode.FAILED_COMPARE_FAILED);
                } else {
                    fail(DiFaceResult.ResultCode.FAILED_SERVER_ERROR);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                fail(DiFaceResult.ResultCode.FAILED_SERVER_ERROR);
            }
        });
    }

    private void fail(DiFaceResult.ResultCode code) {
        BusUtils.post(new BioassayFailedEvent(new DiFaceResult(code)));
    }
}
