/*
 * Turns the sign SDK's success and failure callbacks into one Kotlin callback that takes either a
 * status or null.
 */
package com.kf.universal.open;

import android.content.Context;

import com.didi.payment.sign.sdk.sign.SignModel;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fetches the payer's password-free contracts for the prepay launch; null when they can't be had. */
final class SignListHelper {

    private SignListHelper() {
    }

    static void fetchSignStatus(Context context, String token, final Function1<SignStatus, Unit> callback) {
        new SignModel(context).getSignStatus(new RpcService.Callback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                // A status with a non-zero errNo is a server refusal and is passed on as null, the
                // same as a network failure.
                callback.invoke(status != null && status.errNo == 0 ? status : null);
            }

            @Override
            public void onFailure(IOException e) {
                callback.invoke(null);
            }
        });
    }
}
