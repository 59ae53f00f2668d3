package com.didi.security.diface.bioassay;

import android.content.Context;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.security.diface.FppLandingActV5;
import com.didi.security.diface.FppVerifyParamV5;
import com.didichuxing.diface.biz.guide.DiFaceGuideAct;

import org.json.JSONException;
import org.json.JSONObject;

import app.audio.listener.ResultCode;
import common.HttpClient;
import fw.DetectCallback;
import fw.FppFacade;
import network.RequestCallback;
import pw.LivenessConfig;
import tf.OneSdkManager;

/**
 * The face step of a OneSdk face run (plan 6): the face server opens a liveness session for the
 * run's session and token (its biz token), the liveness screens check the person in front of the
 * camera (FppFacade), and the compare page (FppLandingActV5) has the server compare the liveness
 * result with the face on file; that page ends the run with the server's answer. A liveness that
 * does not pass, and a session the server refuses, end the run with their codes. When the server
 * answers the self-liveness plan, the face SDK's guide step (DiFaceGuideAct) runs the check
 * instead, with its own liveness page.
 */
public class Bioassay {

    public static final int ALIVE_PLAN_FPP_V5 = 6;
    /** The liveness code of a check that passed. */
    public static final int LIVENESS_OK = 1000;
    public static final String BIZ_TOKEN_PATH = "/dd_face_fpp_biztoken";

    public final OneSdkParam param;
    public String livenessFilePath;

    public Bioassay(OneSdkParam param) {
        this.param = param;
    }

    /** The step's result callback: the run ends with the result (an appeal's answer too). */
    public BioassayCallbacks.ResultCallback getCallback() {
        return new BioassayCallbacks.ResultCallback() {
            @Override
            public void onResult(ResultCode code, JSONObject data) {
                OneSdkManager.exitAndCallbackBiz(code, data);
            }
        };
    }

    public BuryPoint getBuryPoint() {
        return OneSdkManager.buildBuryPoint();
    }

    public void start(final Context context) {
        OneSdkManager.alivePlan = ALIVE_PLAN_FPP_V5;
        JSONObject body = new JSONObject();
        try {
            body.put("token", param.token);
            body.put("sessionId", param.sessionId);
            body.put("bizCode", param.bizCode);
        } catch (JSONException e) {
            OneSdkManager.exitAndCallback(ResultCode.PARSE_JSON_EXCEPTION);
            return;
        }
        HttpClient.request(OneSdkManager.buildApiUrl(pw.ApiConfig.path + BIZ_TOKEN_PATH), body.toString(),
                new RequestCallback<BizTokenResult>() {
                    @Override
                    public void onSuccess(BizTokenResult result) {
                        if (result.alivePlan == LivenessConfig.ALIVE_ACTION_V2) {
                            OneSdkManager.alivePlan = LivenessConfig.ALIVE_ACTION_V2;
                            DiFaceGuideAct.start(context, result.bizToken);
                            return;
                        }
                        startLiveness(context, result.bizToken);
                    }

                    @Override
                    public void onFailure(int errno, String msg) {
                        OneSdkManager.exitAndCallback(new ResultCode(errno, msg));
                    }

                    @Override
                    public void onError(int errno, String msg) {
                        OneSdkManager.exitAndCallback(ResultCode.NET_EXCEPTION);
                    }
                });
    }

    public final void startLiveness(final Context context, final String bizToken) {
        FppFacade.getInstance().startLiveness(bizToken, new DetectCallback() {
            @Override
            public void onPreDetectFinish(int status, String message) {
                if (status != LIVENESS_OK) {
                    OneSdkManager.exitAndCallback(new ResultCode(status, message));
                }
            }

            @Override
            public void onDetectFinish(int status, String message, String token) {
                if (status != LIVENESS_OK) {
                    OneSdkManager.exitAndCallback(new ResultCode(status, message));
                    return;
                }
                FppVerifyParamV5 verifyParam = new FppVerifyParamV5();
                verifyParam.token = param.token;
                verifyParam.sessionId = param.sessionId;
                FppLandingActV5.start(context, bizToken, param.sessionId, livenessFilePath, verifyParam);
            }

            @Override
            public void onLivenessFileCallback(String livenessFile) {
                livenessFilePath = livenessFile;
            }
        });
    }
}
