package com.didichuxing.diface.core.MVP;

import android.content.Intent;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.core.DiFaceResult;

import app.audio.listener.ResultCode;
import tf.OneSdkManager;

/**
 * The base of the face check's flow pages: the page that starts a check's step hears the step's
 * page end (request code 1) and ends with its result; ending, it ends the OneSdk face run with the
 * run's code for that result (the codes DiFaceFacade maps back). A step's page that closed
 * without a result ends the run as the user leaving it.
 */
public abstract class DiFaceBaseActivity extends DFBaseAct {

    public static final int REQUEST_STEP = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_STEP) {
            return;
        }
        DiFaceResult result = DFBaseAct.resultOf(data);
        finishWithResult(result != null ? result : new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
    }

    @Override
    public void finishWithResult(DiFaceResult result) {
        finish();
        OneSdkManager.exitAndCallback(runCodeOf(result.resultCode));
    }

    /** The OneSdk run's code of a face result. */
    public static ResultCode runCodeOf(DiFaceResult.ResultCode code) {
        switch (code) {
            case SUCCESS:
                return ResultCode.SUCCESS;
            case FAILED_COMPARE_FAILED:
                return new ResultCode(100001, "人脸比对不一致");
            case USER_CANCEL:
                return ResultCode.USER_CANCEL;
            case FAILED_ALPHA_SDK:
                return ResultCode.MODEL_INIT_EXCEPTION;
            case FAILED_PARAM_INCORRECT:
                return ResultCode.INVALID_PARAM;
            case FAILED_SERVER_ERROR:
                return ResultCode.NET_EXCEPTION;
            case FAILED_BIOASSAY_FAILED:
                return ResultCode.FACE_DETECT_TIMEOUT_FAIL;
            case FAILED_SDK_AUTHORIZE:
                return ResultCode.FACE_AUTHORIZE_FAIL;
            default:
                return ResultCode.UNKNOWN_EXCEPTION;
        }
    }
}
