/*
 * Stand-in for the WeChat OpenSDK (outside code, a billing and sign-in service): the kinds of the
 * requests the WeChat app sends to the app's entry page.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    private ConstantsAPI() {
    }
}
