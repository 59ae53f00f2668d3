/*
 * Stand-in for the FinPay page SDK (outside code: a pay and credit service, not rebuilt). Its pages
 * are the service's own; here none opens: each web page asked for is kept (lastWebUrl) and
 * told "cancelled", unless a test has given the password page's answer (answerVerifyWith).
 */
package com.fin.pay.pay;

import android.app.Activity;
import android.content.Context;

import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;

import java.util.Collections;
import java.util.Map;

public final class FinPayPageSDK {

    /** Told how a FinPay page ended. */
    public interface CompleteCallBack {
        void onComplete(FinPaySDKCode code, String message, Map<String, Object> result);
    }

    private static String lastWebUrl;
    private static FinPaySDKCode verifyCode;
    private static Map<String, Object> verifyResult;

    private FinPayPageSDK() {
    }

    /** FinPay's web page for the url, signed in with the token. */
    public static void openNativeWeb(Context context, String url, String token, CompleteCallBack callback) {
        lastWebUrl = url;
        if (callback != null) {
            callback.onComplete(FinPaySDKCode.Cancel, null, Collections.<String, Object>emptyMap());
        }
    }

    /**
     * FinPay's password page: the payer verifies the pay password; on Success the result holds the
     * token of the verified password ("payPwdToken") and whether the agreement was accepted.
     */
    public static void verifyPwdNativeWithParams(Activity activity, FinPaySDKVerifyPwdPageParams params,
            CompleteCallBack callback) {
        FinPaySDKCode code = verifyCode == null ? FinPaySDKCode.Cancel : verifyCode;
        Map<String, Object> result = verifyResult == null ? Collections.<String, Object>emptyMap() : verifyResult;
        verifyCode = null;
        verifyResult = null;
        if (callback != null) {
            callback.onComplete(code, null, result);
        }
    }

    /** A test's answer for the next password page. */
    public static void answerVerifyWith(FinPaySDKCode code, Map<String, Object> result) {
        verifyCode = code;
        verifyResult = result;
    }

    /** The url of the last web page asked for. */
    public static String getLastWebUrl() {
        return lastWebUrl;
    }
}
