/*
 * Stand-in for the WeChat OpenSDK (outside code, a billing and sign-in service): the WeChat app's
 * answer to a request, as the app's entry activity receives it.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    /** The answers' codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    /** The kind of the request answered. */
    public int type;

    public int getType() {
        return type;
    }
}
