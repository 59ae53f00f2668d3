package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import signcallback.SignCallback;
import signcallback.StatusCallback;

/**
 * What the sign channels share: the sign server, the page's callback, and the query of the
 * contract once the channel's app or page has been left.
 */
public abstract class BaseSignImpl implements SignService {

    protected Context context;
    protected SignCallback callback;
    /** The channel this implementation signs. */
    protected int currentChannel;
    protected SignModel signModel;
    /** A contract was handed to the channel and its result is not known yet. */
    private boolean requestSent;

    public BaseSignImpl(Context context) {
        this.context = context;
        this.signModel = new SignModel(context);
    }

    @Override
    public abstract void sign(@NonNull SignParam param, SignCallback callback);

    /** Whether the channel's app is on the device; channels without an app have none to miss. */
    public boolean isAppInstalled() {
        return true;
    }

    protected void notifyFailure(int code, String msg) {
        notifyFailure(code, msg, null);
    }

    protected void notifyFailure(int code, String msg, String data) {
        requestSent = false;
        if (callback != null) {
            callback.onResult(code, msg, data);
        }
    }

    /** The contract went to the channel's app or page; its result is asked for on return. */
    protected void onRequestSent() {
        requestSent = true;
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Asks the sign server whether the contract of this channel is signed now. */
    protected void querySignResult() {
        if (callback != null) {
            callback.onLoading();
        }
        signModel.querySignResult(currentChannel, 0, (code, errMsg, data) -> {
            requestSent = false;
            if (callback != null) {
                callback.onResult(code, errMsg, data);
            }
        });
    }

    /** The page is shown again after the channel's: the result is asked for once. */
    @Override
    public void clearState() {
        if (requestSent) {
            querySignResult();
        }
    }

    /** The result code of the page the channel opened for result. */
    @Override
    public void onResult(int resultCode) {
    }

    @Override
    public boolean isSigning() {
        return requestSent;
    }

    /** Stops waiting for the channel's result. */
    @Override
    public void cancelSign(int signState) {
        requestSent = false;
    }

    @Override
    public void queryStatus(StatusCallback statusCallback) {
        requestStatus(currentChannel, statusCallback);
    }

    @Override
    public void requestStatus(final int signChannel, final StatusCallback statusCallback) {
        signModel.pollSignStatus(signChannel, 0, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                statusCallback.onStatus(status == null ? null : status.find(signChannel));
            }

            @Override
            public void onFailure(IOException e) {
                statusCallback.onStatus(null);
            }
        });
    }

    @Override
    public void release() {
        callback = null;
    }
}
