/*
 * Static hooks that start the UUID manager once and push the current user's phone, user id and
 * ticket (and, in updateNative2, a token) into the native layer through SecurityLib.
 */
package com.didi.security.wireless;

import android.content.Context;

public class Region {

    public static volatile boolean initialized = false;

    public static void prepare(Context context) {
        if (!initialized) {
            initialized = true;
            vw.UuidManager.getInstance().init(context);
        }
    }
    /**
     * 更新C层，告诉C自己的UserId
     */
    public static void updateNative() {
        String phone = "";
        String userId = "";
        String ticket = "";
        try {
            // If a getter throws, that value and all values read after it stay empty strings; the
            // native call is still made.
            phone = DAQUtils.getUserPhone();
            userId = DAQUtils.getUserId();
            ticket = DAQUtils.getTicket();
        } catch (Exception e) {
        }
        try {
            // Passes null as the fourth argument; errors from the native side, including linkage
            // errors, are swallowed.
            SecurityLib.nativeUpdate(userId, phone, ticket, null);
        } catch (Throwable e) {
        }
    }

    /**
     * 更新C层，传入用户信息和新token
     */
    public static void updateNative2() {
        String phone = "";
        String userId = "";
        String ticket = "";
        String newToken = "";
        try {
            phone = DAQUtils.getUserPhone();
            userId = DAQUtils.getUserId();
            ticket = DAQUtils.getTicket();
            // A throw from any earlier getter skips this line, so newToken stays empty.
            newToken = vw.UuidManager.getInstance().getToken();
        } catch (Throwable e) {
        }
        try {
            SecurityLib.nativeUpdate2(userId, phone, ticket, newToken);

        } catch (Throwable e) {
        }
    }

    public static void init(Context context) {
        // intentionally empty
    }
}
