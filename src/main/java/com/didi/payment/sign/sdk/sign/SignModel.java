/*
 * Wraps one SignServer, built from the application context, so the sign channels share one reading
 * of its answers. requestSign sorts a sign answer into onSuccess or onFailure, and querySignResult
 * turns a status poll into the sign codes. Both read the server's errNo and fall back to a local
 * failure text. getSignStatus and pollSignStatus hand the raw answer to the caller, who must check
 * errNo itself. The failure texts are read from the application context, so a model may outlive
 * the page that made it.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import ae.SignServer;
import ae.SignServerImpl;
import yd.QuerySignStatusCallback;

/** The sign channels' calls to the sign server, with its answers read the one way they all need. */
public class SignModel {

    /** The sign server's answer to a sign request. */
    public interface SignResultListener {

        void onSuccess(SignResult result);

        void onFailure(int errorCode, String msg);
    }

    private final Context context;
    private final SignServer server;

    public SignModel(Context context) {
        // The application context is kept rather than the one passed in, so a page is not held
        // while a request is open.
        this.context = context.getApplicationContext();
        this.server = new SignServerImpl(this.context);
    }

    public void requestSign(int channelId, int bindType, String appId, String callBackParams, String returnUrl,
            final SignResultListener listener) {
        // The server call takes returnUrl before callBackParams, the reverse of this method's
        // parameter order.
        server.sign(channelId, bindType, appId, returnUrl, callBackParams, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                // A null answer and a transport failure both become -5 with the generic failed
                // text, while a server error keeps its own code and message, e.g. errNo 3 reaches
                // onFailure as 3 with errMsg.
                if (result == null) {
                    listener.onFailure(-5, context.getString(R.string.paymethod_dialog_sign_failed));
                } else if (result.errNo != 0) {
                    listener.onFailure(result.errNo, result.errMsg);
                } else {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(IOException e) {
                listener.onFailure(-5, context.getString(R.string.paymethod_dialog_sign_failed));
            }
        });
    }

    /** The payer's contracts, one entry a channel. */
    public void getSignStatus(RpcService.Callback<SignStatus> callback) {
        server.getSignStatus(callback);
    }

    /**
     * Asks whether the channel's contract is signed now and answers with the sign codes: 0 signed,
     * 1 not (with the server's message), -5 when the server could not be asked.
     */
    public void querySignResult(final int channelId, int signType, final QuerySignStatusCallback callback) {
        server.pollSignStatus(channelId, 1, signType, new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                // A signed entry for the channel wins even when errNo is not 0; e.g. errNo 0 with
                // the channel's entry at signStatus 0 and an empty errMsg gives (1, the local
                // unsigned text).
                SignInfo info = status == null ? null : status.find(channelId);
                if (info != null && info.signStatus == SignInfo.SIGN_SUCCESS) {
                    callback.onResult(0, "", null);
                } else if (status != null && status.errNo == 0) {
                    callback.onResult(1, !TextUtils.isEmpty(status.errMsg) ? status.errMsg
                            : context.getString(R.string.sign_result_unsigned), null);
                } else {
                    callback.onResult(-5, status == null ? null : status.errMsg, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onResult(-5, context.getString(R.string.paymethod_dialog_sign_failed), null);
            }
        });
    }

    /**
     * The same poll as querySignResult, but the answer is not read here, so the caller sorts errNo
     * and the entries itself.
     */
    public void pollSignStatus(int channelId, int signType, RpcService.Callback<SignStatus> callback) {
        server.pollSignStatus(channelId, 1, signType, callback);
    }
}
