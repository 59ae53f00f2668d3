/*
 * Handles the reply to the eid record request made for FaceNfcDetectActivity. On a reply it reads
 * the data object and tracks the outcome with its code, message, start and end times and request
 * path. It then either hands the loading indicator to the activity's loading flow or dismisses it
 * and shows an error. On a network failure it tracks the error and shows a retry dialog that
 * either sends the upload again or ends the flow with EID_NET_EXCEPTION.
 */
package com.didi.security.diface.appeal.eid;

import com.didi.security.diface.R;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import tf.OneSdkManager;

import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptRpcInterceptor;

import app.audio.listener.ResultCode;

public class FaceNfcRecordCallback implements RpcService.Callback<String> {

    private static final String JSON_KEY = "dd_eid_record_v2";

    private final FaceNfcDetectActivity activity;
    private final DiSafetyLoading loading;
    private final long startTime;
    private final String traceParams;
    private final String callbackId;
    /**
     * Set on the first onSuccess, so any later success delivery returns at once.
     */
    private boolean responded;

    public FaceNfcRecordCallback(FaceNfcDetectActivity activity, DiSafetyLoading loading, long startTime, String traceParams, String callbackId) {
        this.activity = activity;
        this.loading = loading;
        this.startTime = startTime;
        this.traceParams = traceParams;
        this.callbackId = callbackId;
        this.responded = false;
    }

    @Override
    public void onSuccess(String response) {
        if (responded) {
            return;
        }
        responded = true;
        try {
            // A response that is not a JSON object throws JSONException, handled below; a data
            // field that is missing or not an object takes the no-data branch.
            JSONObject dataJsonObj = new JSONObject(response).optJSONObject("data");
            if (dataJsonObj == null) {
                loading.dismiss();
                activity.createBuryPoint().trackApiResult(JSON_KEY, ResultCode.PARSE_JSON_EXCEPTION.code, "no data", startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(traceParams));
                activity.showParseJsonError(JSON_KEY, callbackId);
                return;
            }
            int code = dataJsonObj.optInt("code");
            String msg = dataJsonObj.optString("message");
            dataJsonObj.optJSONObject("result");

            activity.createBuryPoint().trackApiResult(JSON_KEY, code, msg, startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(traceParams));
            // On success the loading indicator is passed to the activity instead of being
            // dismissed here; any other code dismisses it and shows the server message.
            if (code == ResultCode.SUCCESS.code) {
                activity.bindLoadingFlow(loading);
            } else {
                loading.dismiss();
                activity.showRpcError(JSON_KEY, code, msg);
            }
        } catch (JSONException e) {
            loading.dismiss();
            activity.createBuryPoint().trackApiResult(JSON_KEY, ResultCode.PARSE_JSON_EXCEPTION.code, String.valueOf(e), startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(traceParams));
            activity.showParseJsonError(JSON_KEY, callbackId);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // Dismissed only when a loading indicator was given.
        if (loading != null) {
            loading.dismiss();
        }
        activity.createBuryPoint().trackApiResult(JSON_KEY, ResultCode.EID_NET_EXCEPTION.code, String.valueOf(e), startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(traceParams));
        activity.createDialogHelper().showRetryDialog(JSON_KEY, ResultCode.EID_NET_EXCEPTION.code,
                OneSdkManager.getLocalizedString(R.string.safety_onesdk_net_exception), new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Retry asks the activity to upload the record again with the same
                        // callbackId.
                        activity.uploadEidRecord(callbackId);
                    }
                }, new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Declining ends the flow with the network-exception result.
                        activity.finishWithResult(ResultCode.EID_NET_EXCEPTION);
                    }
                });
    }

}
