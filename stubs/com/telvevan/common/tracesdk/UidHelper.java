package com.telvevan.common.tracesdk;

import android.content.Context;

import com.didi.sdk.business.api.DriverInfoProvider;

/*
 * Stand-in for the trace SDK's user id (the SDK is not here): the signed-in driver's uid.
 */
public final class UidHelper {

    private UidHelper() {
    }

    public static String getUid(Context context) {
        return DriverInfoProvider.getInstance().getUid();
    }
}
