package com.didi.security.wireless.adapter;

/**
 * What the app tells the security SDK about its signed-in user, asked when the SDK needs it, and
 * where the SDK tells the app how its start went (an InitErrorCode).
 */
public interface ISecurityInfo {

    String getPhone();

    String getUid();

    String getTicket();

    void onInit(int code);
}
