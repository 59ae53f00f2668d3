package com.didi.safety.onesdk.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf.OneSdkManager;

/**
 * Tracking of one OneSdk flow: each event goes to Omega with the flow's ids (oneId, token, bizCode,
 * the card kinds) and the common fields of {@link OneSdkManager#buildLogParams}.
 */
public class BuryPoint {

    /** The ids of the flow that its events carry. */
    public static class Builder {
        public String oneId;
        public String token;
        public int bizCode;
        public List<String> cardArray;
    }

    private final Builder ids;

    public BuryPoint(Builder ids) {
        this.ids = ids;
    }

    private void track(String event, Map<String, Object> values) {
        Map<String, Object> params = new HashMap<>(values);
        params.put("oneid", ids.oneId);
        params.put("token", ids.token);
        params.put("biz_code", ids.bizCode);
        if (ids.cardArray != null) {
            params.put("card_array", ids.cardArray.toString());
        }
        Omega.trackEvent(event, OneSdkManager.buildLogParams(params));
    }

    public void reportExitCode(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_exit_code", params);
    }

    public void reportExit(int code, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        track("pub_sstg_onesdk_exit", params);
    }

    public void reportTrace(String trace) {
        Map<String, Object> params = new HashMap<>();
        params.put("trace", trace);
        track("pub_sstg_onesdk_trace", params);
    }

    public void reportCameraState(int state, String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        params.put("error", error);
        track("pub_sstg_onesdk_camera_state", params);
    }

    public void reportError(String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", message);
        track("pub_sstg_onesdk_error", params);
    }
}
