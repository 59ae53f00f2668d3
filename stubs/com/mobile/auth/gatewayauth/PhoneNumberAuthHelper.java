package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Stand-in for the carrier number-auth SDK (Aliyun PhoneNumberAuthHelper; outside code and the
 * carrier one-key gateway). A device here has no SIM that a carrier gateway can vouch for: the
 * environment check says no, and asking for the masked number or a login token fails with the
 * SDK's "no SIM" answer (code 600007).
 */
public class PhoneNumberAuthHelper {

    public static final String CODE_NO_SIM = "600007";

    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private String authSdkInfo;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    /** The app's key for the SDK. */
    public void setAuthSDKInfo(String info) {
        this.authSdkInfo = info;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /** True when the SIM and network allow one-key login. */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginMaskPhone(int timeoutMs, OnLoginPhoneListener listener) {
        listener.onGetFailed(noSim());
    }

    public void getLoginToken(int timeoutMs, TokenResultListener listener) {
        listener.onTokenFailed(noSim());
    }

    private static String noSim() {
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_NO_SIM);
        ret.setMsg("no SIM card");
        return ret.toJsonString();
    }

    /** The SDK's log reporter. */
    public static class Reporter {
        public boolean loggerEnable;

        public void setLoggerEnable(boolean enable) {
            this.loggerEnable = enable;
        }
    }
}
