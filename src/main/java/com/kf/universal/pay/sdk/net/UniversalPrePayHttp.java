/*
 * Cashier requests sent with scene 1, the prepay cashier; all other behaviour comes from
 * UniversalPayHttp.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;

import com.kf.universal.open.param.UniversalPayParams;

/** The prepay cashier's requests. */
public class UniversalPrePayHttp extends UniversalPayHttp {

    public UniversalPrePayHttp(Context context, UniversalPayParams params) {
        super(context, params);
    }

    @Override
    protected int getScene() {
        return 1;
    }
}
