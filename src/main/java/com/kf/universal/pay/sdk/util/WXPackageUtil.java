package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.kf.universal.pay.onecar.R;

/** Helpers for the WeChat app. */
public class WXPackageUtil {

    private WXPackageUtil() {
    }

    /** Tells the payer that WeChat is not installed. */
    public static void onNotInstalled(Context context) {
        Toast.makeText(context, R.string.universal_wx_not_installed, Toast.LENGTH_SHORT).show();
    }
}
