package com.didi.safety.onesdk;

import com.didi.safety.onesdk.biometric.AUTHENTICATION_TYPE;

import org.json.JSONObject;

/**
 * The outcome of one collection run as the OneSdk hands it to its caller: the result code
 * (100000 is success) with its message and data, and the run's id (oneId).
 */
public class CollectResult {

    public static final int CODE_SUCCESS = 100000;

    public final int code;
    public final String message;
    public final JSONObject data;
    public String oneId;
    /** "1" when the result came from the plan that the product runs itself, else "0". */
    public String source;
    public String processType;
    public AUTHENTICATION_TYPE authenticationType;

    public CollectResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
