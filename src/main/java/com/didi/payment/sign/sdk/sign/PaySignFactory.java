/*
 * Builds the sign service for a payment channel: the integer code picks one of five
 * implementations, each constructed with the given context. Any other code gets
 * DefaultSignService.
 */
package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import com.didi.payment.sign.sdk.sign.monthpay.MonthPayImpl;

import alipay.AliPaySign;
import de.WXPayImpl;
import de.WXUpgradePayImpl;
import sign.SignController;

public class PaySignFactory {

    /**
     * Constructing this factory always throws, so it is used only through its static method.
     */
    public PaySignFactory() {
        throw new RuntimeException(this.getClass().getSimpleName() + " should not be instantiated");
    }

    public static SignService createSignService(Context context, int i) {
        if (i == 133) {
            return new WXPayImpl(context);
        }
        if (i == 134) {
            return new AliPaySign(context);
        }
        if (i == 183) {
            return new SignController(context);
        }
        if (i == 194) {
            return new WXUpgradePayImpl(context);
        }
        if (i == 408) {
            return new MonthPayImpl(context);
        }
        // Every unlisted code, including zero and negative values, reaches this fallback rather
        // than failing.
        return new DefaultSignService(context);
    }
}
