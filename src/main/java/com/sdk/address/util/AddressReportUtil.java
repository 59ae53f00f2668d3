package com.sdk.address.util;

import android.text.TextUtils;

import com.sdk.poibase.AddressParam;

/** Whether an address list may offer the report of a missing place. */
public class AddressReportUtil {

    /** A report is made in the user's name: only a signed-in user (the param gives a token) can make one. */
    public static boolean isReportEnabled(AddressParam param) {
        return param != null && param.getUserInfoCallback != null
                && !TextUtils.isEmpty(param.getUserInfoCallback.getToken());
    }
}
