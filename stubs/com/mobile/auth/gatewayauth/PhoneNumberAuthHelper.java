package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Stand-in for the carrier number-auth SDK (Aliyun PhoneNumberAuthHelper; outside code and the
 * carrier one-key gateway). A device has no SIM that a carrier gateway can vouch for until a run
 * puts one in ({@link #insertSim}: its number, carrier and the token the carrier's gateway hands
 * out for it). Without one the environment check says no, and asking for the masked number or a
 * login token fails with the SDK's "no SIM" answer (code 600007); with one the SDK answers the
 * masked number and that token, which the passport server then takes or refuses.
 */
public class PhoneNumberAuthHelper {

    public static final String CODE_NO_SIM = "600007";
    public static final String CODE_SUCCESS = "600000";

    private static String simNumber;
    private static String simVendor;
    private static String simToken;

    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private String authSdkInfo;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    /** A run's SIM: its number, carrier (CMCC, CUCC, CTCC) and the token its gateway gives; null number: none. */
    public static synchronized void insertSim(String number, String vendor, String token) {
        simNumber = number;
        simVendor = vendor;
        simToken = token;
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
        return simNumber != null;
    }

    /** The SIM's number with its middle four digits hidden, and its carrier's agreement. */
    public void getLoginMaskPhone(int timeoutMs, OnLoginPhoneListener listener) {
        String number = simNumber;
        if (number == null) {
            listener.onGetFailed(noSim());
            return;
        }
        String masked = number.length() < 11 ? number
                : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        listener.onGetLoginPhone(new LoginPhoneInfo(masked, simVendor, simVendor + " number authentication terms", null));
    }

    public void getLoginToken(int timeoutMs, TokenResultListener listener) {
        if (simNumber == null) {
            listener.onTokenFailed(noSim());
            return;
        }
        TokenRet ret = new TokenRet();
        ret.setCode(CODE_SUCCESS);
        ret.setMsg("success");
        ret.setToken(simToken);
        listener.onTokenSuccess(ret.toJsonString());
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
