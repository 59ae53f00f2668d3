/*
 * Classifies a throwable as a network failure by looking only at its direct cause and matching
 * class-name substrings in that cause's toString.
 */
package com.sdk.address.util;

import android.text.TextUtils;

public class AddressExceptionUtils {

    public static boolean isNetworkException(Throwable t) {
        if (t == null) return false;
        Throwable cause = t.getCause();
        if (cause == null) return false;

        // A cause printing "java.net.UnknownHostException: host" gives true. A bare
        // ConnectException with no cause gives false.
        String exceptionStr = cause.toString();
        boolean isNetwork = false;
        if (!TextUtils.isEmpty(exceptionStr)) {
            if (exceptionStr.contains("ConnectException")) {
                isNetwork = true;
            } else if (exceptionStr.contains("SocketTimeoutException")) {
                isNetwork = true;
            } else if (exceptionStr.contains("UnknownHostException")) {
                isNetwork = true;
            }
        }
        return isNetwork;
    }
}
