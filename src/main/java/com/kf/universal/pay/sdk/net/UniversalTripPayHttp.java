/*
 * Cashier and bill requests sent with scene 2, after the trip; all other behaviour comes from
 * UniversalPayHttp.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;

import com.kf.universal.open.param.UniversalPayParams;

/** The post-trip cashier's and the bill's requests. */
public class UniversalTripPayHttp extends UniversalPayHttp {

    public UniversalTripPayHttp(Context context, UniversalPayParams params) {
        super(context, params);
    }

    @Override
    protected int getScene() {
        return 2;
    }
}
