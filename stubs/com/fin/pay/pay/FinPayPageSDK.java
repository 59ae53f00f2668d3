/*
 * Stand-in for the FinPay page SDK (outside code: a pay and credit service, not rebuilt). Its pages
 * are the service's own; here none opens: each request is kept (lastWebUrl) and told "cancelled".
 */
package com.fin.pay.pay;

import android.content.Context;

import com.fin.pay.pay.model.pay.FinPaySDKCode;

import java.util.Collections;
import java.util.Map;

public final class FinPayPageSDK {

    /** Told how a FinPay page ended. */
    public interface CompleteCallback {
        void onComplete(FinPaySDKCode code, String message, Map<String, Object> result);
    }

    private static String lastWebUrl;

    private FinPayPageSDK() {
    }

    /** FinPay's web page for the url, signed in with the token. */
    public static void openNativeWeb(Context context, String url, String token, CompleteCallback callback) {
        lastWebUrl = url;
        if (callback != null) {
            callback.onComplete(FinPaySDKCode.Cancel, null, Collections.<String, Object>emptyMap());
        }
    }

    /** The url of the last web page asked for. */
    public static String getLastWebUrl() {
        return lastWebUrl;
    }
}
