package com.garmetro.finance.hebe;

import android.app.Activity;

import com.garmetro.finance.hebe.net.ApiCallback;
import com.garmetro.finance.hebe.net.HebeApi;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One monthly payment between its steps: the page it started from, the caller's callback, the
 * parameters, and how the payer verified (face session, password token or password session).
 */
public abstract class BaseTask {

    /** The verification steps a payment goes on with (the pay info page's "hebe_pay_type"). */
    public static final byte STEP_FACE = 32;
    public static final byte STEP_PASSWORD = 33;

    public Gson gson;
    public WeakReference<Activity> activityRef;
    public IHebeCallBack.PayCallBack callBack;
    public HebePayParams payParams;
    public String faceSessionId;
    public String pwdSessionId;
    public String payPwdToken;
    /** The contract to sign once the password is verified. */
    public Map<String, Object> signRequest;
    public HebeOrderInfo orderInfo;
    public IHebeCallBack.AutoPayListener autoPayListener;

    public abstract void onCancel();

    public abstract void fail(String... msg);

    public abstract void notifySuccess();

    public Activity getHost() {
        return activityRef == null ? null : activityRef.get();
    }

    public HebePayParams getParams() {
        return payParams;
    }

    public HebeOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public IHebeCallBack.AutoPayListener getListener() {
        return autoPayListener;
    }

    public void setPayPwdToken(String payPwdToken) {
        this.payPwdToken = payPwdToken;
    }

    /** The payer closed a page of the flow. */
    public void cancelTask() {
        onCancel();
    }

    /** The face authentication was not done. */
    public void cancelAuth() {
        onCancel();
    }

    public void notifyCancel() {
        onCancel();
    }

    public void notifyFailure() {
        fail();
    }

    /** Drops the contract still to sign. */
    public void clearSession() {
        signRequest = null;
    }

    /** Ends the payment: nothing of it is kept. */
    public void release() {
        activityRef = null;
        callBack = null;
        payParams = null;
        faceSessionId = null;
        pwdSessionId = null;
        payPwdToken = null;
        signRequest = null;
        orderInfo = null;
    }

    /** The verification the pay request carries for the step. */
    public String getPayData(byte payStep) {
        JSONObject data = new JSONObject();
        try {
            data.put("pay_step", payStep);
            if (payStep == STEP_FACE) {
                data.put("face_session_id", faceSessionId);
            } else {
                data.put("pay_pwd_token", payPwdToken);
                data.put("pwd_session_id", pwdSessionId);
            }
        } catch (JSONException e) {
            // the keys are fixed strings
        }
        return data.toString();
    }

    /** Signs the contract of the request and tells the callback how it went. */
    public void sign(Activity activity, Map<String, Object> request, final IHebeCallBack.SignCallBack callback) {
        HebeApi.getInstance().sign(request, new ApiCallback<HebeBaseResponse>() {
            @Override
            public void onSuccess(HebeBaseResponse response) {
                callback.onSignSuccess();
            }

            @Override
            public void onFailure(HebeBaseResponse response) {
                callback.onSignFail(response.errorMsg);
            }

            @Override
            public void onError() {
                callback.onSignFail(null);
            }
        });
    }
}
