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

    public void reportExit(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_exit", params);
    }

    public void reportResult(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_result", params);
    }

    public void reportCompareStart(int plan, String bizToken, String livenessId) {
        Map<String, Object> params = new HashMap<>();
        params.put("alive_plan", plan);
        params.put("biz_token", bizToken);
        params.put("liveness_id", livenessId);
        track("pub_sstg_onesdk_compare_start", params);
    }

    public void reportCompareResult(int plan, String bizToken, String livenessId, int code, String message,
                                    String subCode, String subMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("alive_plan", plan);
        params.put("biz_token", bizToken);
        params.put("liveness_id", livenessId);
        params.put("code", code);
        params.put("message", message);
        params.put("sub_code", subCode);
        params.put("sub_message", subMessage);
        track("pub_sstg_onesdk_compare_result", params);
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

    public void trackLaunchInfo(String info) {
        Map<String, Object> params = new HashMap<>();
        params.put("info", info);
        track("pub_sstg_onesdk_launch_info", params);
    }

    public void trackModelConfigCheck(int status, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("message", message);
        track("pub_sstg_onesdk_model_config", params);
    }

    public void trackModelResult(int code, String message, long taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        params.put("task_id", taskId);
        track("pub_sstg_onesdk_model_result", params);
    }

    public void trackCancel(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_cancel", params);
    }

    public void trackEntryFailed(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_entry_failed", params);
    }

    public void trackOneIdDemote(String oneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("demoted_oneid", oneId);
        track("pub_sstg_onesdk_oneid_demote", params);
    }

    public void trackRepeatEntry(int type, String oneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("entry_oneid", oneId);
        track("pub_sstg_onesdk_repeat_entry", params);
    }

    /** A request or answer that the interface encryption could not handle (the request then fails). */
    public static void reportEncryptFailure(String library, String phase, String stage, String encodeType,
                                            String path, Exception error) {
        Map<String, Object> params = new HashMap<>();
        params.put("net_lib", library);
        params.put("phase", phase);
        params.put("stage", stage);
        params.put("encode_type", encodeType);
        params.put("path", path);
        params.put("error", String.valueOf(error));
        Omega.trackEvent("pub_sstg_onesdk_interface_encrypt_failure", OneSdkManager.buildLogParams(params));
    }
}
