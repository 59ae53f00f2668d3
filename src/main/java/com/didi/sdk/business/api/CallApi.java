package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The masked-number call of an order's passenger: the trip detail card hands over the order whose
 * phone button it shows (dial), so that the call the driver then starts is made for that order.
 */
public final class CallApi {

    private static final CallApi INSTANCE = new CallApi();

    private volatile String dialingOrderId;

    private CallApi() {
    }

    public static CallApi getInstance() {
        return INSTANCE;
    }

    /** The order whose passenger the phone button calls. */
    public void dial(Context context, IMServiceProvider.IMSessionInfo order) {
        if (context == null || order == null) {
            return;
        }
        dialingOrderId = order.getOrderId();
    }

    /** The order the phone button is set up for, or null. */
    public String getDialingOrderId() {
        return dialingOrderId;
    }
}
