/*
 * Signs the monthly pay contract in two steps: the inherited signModel asks the sign server for a
 * sign url, then that url is opened on FinPay's native web page with the common pay token. A
 * failed request, or an answer without a url, goes to notifyFailure instead, so the page is never
 * opened on failure.
 */
package com.didi.payment.sign.sdk.sign.monthpay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignImpl;
import com.didi.payment.sign.sdk.sign.SignModel;
import com.fin.pay.pay.FinPayPageSDK;

import payutil.PayCommonParams;
import signcallback.SignCallback;

/** The monthly pay contract (channel 408): signed on FinPay's page, then asked for on return. */
public class MonthPayImpl extends BaseSignImpl {

    public MonthPayImpl(Context context) {
        super(context);
        // The channel is fixed here, while the request in sign sends param.channelId.
        currentChannel = 408;
    }

    @Override
    public void sign(@NonNull SignParam param, SignCallback callback) {
        this.callback = callback;
        signModel.requestSign(param.channelId, param.bindType, null, param.callBackParams, null,
                new SignModel.SignResultListener() {
                    @Override
                    public void onSuccess(SignResult result) {
                        // An answer with errNo 0 that still has no url fails with -8.
                        if (TextUtils.isEmpty(result.signUrl)) {
                            notifyFailure(-8, context.getString(R.string.paymethod_dialog_sign_failed));
                            return;
                        }
                        FinPayPageSDK.openNativeWeb(context, result.signUrl, PayCommonParams.getToken(), null);
                        // Reported as soon as the page is opened, before the contract is signed
                        // there.
                        onRequestSent();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        notifyFailure(errorCode, msg);
                    }
                });
    }
}
