package com.didi.security.wireless;

import com.didi.security.wireless.adapter.ISecurityInfo;
import com.didi.security.wireless.adapter.SecurityWrapper;

/**
 * The signed-in user as the app describes it to the SDK (SecurityWrapper.init's ISecurityInfo, read on
 * each call): "" before the app has started the SDK.
 */
public final class DAQUtils {

    private DAQUtils() {
    }

    public static String getUserPhone() {
        ISecurityInfo info = SecurityWrapper.getSecurityInfo();
        return info == null ? "" : info.getPhone();
    }

    public static String getUserId() {
        ISecurityInfo info = SecurityWrapper.getSecurityInfo();
        return info == null ? "" : info.getUid();
    }

    public static String getTicket() {
        ISecurityInfo info = SecurityWrapper.getSecurityInfo();
        return info == null ? "" : info.getTicket();
    }
}
