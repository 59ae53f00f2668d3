package com.telvevan.common.tracesdk;

import android.content.Context;

/*
 * Stand-in for the trace SDK's user info (the SDK is not here): the signed-in driver's uid.
 */
public final class UserInfoHelper {

    private UserInfoHelper() {
    }

    public static String getUid(Context context) {
        return UidHelper.getUid(context);
    }
}
