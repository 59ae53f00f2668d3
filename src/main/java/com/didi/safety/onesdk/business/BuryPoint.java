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
        /** The page the events come from, its product and algorithm, and the card it collects. */
        public String pageId;
        public int product;
        public int algo;
        public String collectCard;
        /** The request id of the read that the events follow (the eID step's). */
        public String preId;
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
        if (ids.pageId != null) {
            params.put("page_id", ids.pageId);
            params.put("product", ids.product);
            params.put("algo", ids.algo);
            params.put("collect_card", ids.collectCard);
        }
        if (ids.preId != null) {
            params.put("pre_id", ids.preId);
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

    /** A page event of the eID pages (page shown, taps, the reader's progress). */
    private void trackPage(String action, Map<String, Object> values) {
        Map<String, Object> params = new HashMap<>(values);
        params.put("action", action);
        track("pub_sstg_onesdk_page", params);
    }

    public void trackPageEnter() {
        trackPage("enter", new HashMap<String, Object>());
    }

    public void trackPageShow() {
        trackPage("show", new HashMap<String, Object>());
    }

    /** The capture started from the guide: 0 the page not selected, 1 landscape, 2 portrait. */
    public void trackCaptureState(int orientation) {
        Map<String, Object> params = new HashMap<>();
        params.put("orientation", orientation);
        trackPage("capture_state", params);
    }

    public void trackReadClick() {
        trackPage("read_click", new HashMap<String, Object>());
    }

    public void trackNfcEnabled(boolean enabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("enabled", enabled ? 1 : 0);
        trackPage("nfc_enabled", params);
    }

    public void trackExitDialog() {
        trackPage("exit_dialog", new HashMap<String, Object>());
    }

    public void trackBackClick() {
        trackPage("back_click", new HashMap<String, Object>());
    }

    public void trackNotFoundClick() {
        trackPage("not_found_click", new HashMap<String, Object>());
    }

    public void trackReaderStart() {
        trackPage("reader_start", new HashMap<String, Object>());
    }

    public void trackReadSuccess() {
        trackPage("read_success", new HashMap<String, Object>());
    }

    /** A dialog shown with its code and sub-code. */
    public void trackDialog(int code, int subCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("sub_code", subCode);
        trackPage("dialog", params);
    }

    public void trackFinish(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        trackPage("finish", params);
    }

    /** A server call's answer: the api, its code and message, when it was sent and answered, its path. */
    public void trackApiResult(String api, int code, String message, long startTime, long endTime, String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("api", api);
        params.put("code", code);
        params.put("message", message);
        params.put("cost", endTime - startTime);
        params.put("path", path);
        track("pub_sstg_onesdk_api_result", params);
    }

    /** A server call that gave a session: as trackApiResult with the success code and the session. */
    public void trackSuccess(String api, long startTime, long endTime, String sessionId, String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("api", api);
        params.put("code", 100000);
        params.put("session_id", sessionId);
        params.put("cost", endTime - startTime);
        params.put("path", path);
        track("pub_sstg_onesdk_api_result", params);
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
