/*
 * Stand-in for the FinPay SDK's analytics helper (outside code): its events go to the analytics
 * SDK (the Omega stand-in), with the SDK's own parameters added.
 */
package com.fin.pay.pay.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

public final class OmegaUtils {

    private OmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        Omega.trackEvent(eventId, params);
    }

    /** Adds what every FinPay event carries: the SDK's name. */
    public static void addOmegaParams(Map<String, Object> params) {
        params.put("sdk", "finpay");
    }
}
