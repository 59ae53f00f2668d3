/*
 * Every report method puts its own values in a fresh map and hands it to track with a fixed event
 * name. track copies that map, adds the flow's ids from the shared Builder and sends the result to
 * Omega, so all events of one flow carry the same oneid, token and biz_code. The Builder is held
 * rather than copied, so fields set on it after construction show up in later events. The eID page
 * events share one event name and are told apart by an action value. reportEncryptFailure is
 * static and sends its values without any ids.
 */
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
        /**
         * Sent with every event, even when null.
         */
        public String oneId;
        public String token;
        public int bizCode;
        /**
         * Sent in its toString form, e.g. a list of two kinds gives "[a, b]", and only when not
         * null.
         */
        public List<String> cardArray;
        /** The page the events come from, its product and algorithm, and the card it collects. */
        public String pageId;
        /**
         * product, algo and collect_card are sent only when pageId is set, so a null pageId drops
         * all three.
         */
        public int product;
        public int algo;
        /**
         * A non-null collectCard also adds alive_plan and capture_seq to every event, while a null
         * one is still sent under collect_card whenever pageId is set.
         */
        public String collectCard;
        /** The request id of the read that the events follow (the eID step's). */
        public String preId;
        /** A capture step's face plan, detect count and card settings. */
        public int alivePlan;
        /**
         * Sent as capture_seq whenever collectCard is set, replacing any capture_seq the event
         * carries.
         */
        public int captureSeq;
        public String featureNumbers;
        public boolean isRealTimeUpload;
        public boolean oneStopModel;
    }

    /**
     * Read anew at each event, so the flow's ids can be filled in after this object is made.
     */
    private final Builder ids;

    public BuryPoint(Builder ids) {
        this.ids = ids;
    }

    private void track(String event, Map<String, Object> values) {
        // The caller's map is copied and left unchanged. The ids are put after its values, so a
        // caller key named oneid, token or biz_code is replaced by the flow's value.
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
        // An alive_plan the event already has wins over the Builder's, e.g. reportCompareStart(3,
        // ...) sends 3 whatever alivePlan holds; capture_seq has no such check and always takes
        // the Builder's value.
        if (ids.collectCard != null) {
            if (!values.containsKey("alive_plan")) {
                params.put("alive_plan", ids.alivePlan);
            }
            params.put("capture_seq", ids.captureSeq);
        }
        Omega.trackEvent(event, OneSdkManager.buildLogParams(params));
    }

    /**
     * reportExit, reportResult, trackCancel and trackEntryFailed send the same single code field,
     * so only the event name tells them apart.
     */
    public void reportExit(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_exit", params);
    }

    /**
     * A result and an exit with the same code differ only in event name.
     */
    public void reportResult(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_result", params);
    }

    /**
     * The start and result compare events carry the same three keys, which lets a start be matched
     * with its result.
     */
    public void reportCompareStart(int plan, String bizToken, String livenessId) {
        Map<String, Object> params = new HashMap<>();
        params.put("alive_plan", plan);
        params.put("biz_token", bizToken);
        params.put("liveness_id", livenessId);
        track("pub_sstg_onesdk_compare_start", params);
    }

    /**
     * The caller's plan reaches alive_plan in every case: without a collectCard no Builder value
     * is added, and with one the caller's value wins.
     */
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

    /**
     * The device-made oneId goes under demoted_oneid, beside the oneid the Builder holds, so both
     * appear in the event.
     */
    public void trackOneIdDemote(String oneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("demoted_oneid", oneId);
        track("pub_sstg_onesdk_oneid_demote", params);
    }

    /**
     * The oneId passed in goes under entry_oneid, beside the flow's own oneid, so the two can be
     * compared.
     */
    public void trackRepeatEntry(int type, String oneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("entry_oneid", oneId);
        track("pub_sstg_onesdk_repeat_entry", params);
    }

    /** A page event of the eID pages (page shown, taps, the reader's progress). */
    private void trackPage(String action, Map<String, Object> values) {
        // Every page action goes out as pub_sstg_onesdk_page with its action value, so a caller
        // key named action would be replaced.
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

    /**
     * The boolean goes out as 1 or 0, e.g. true sends enabled=1.
     */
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

    /**
     * trackReaderStart and trackReadSuccess send empty maps, so the action value and the ids are
     * all they carry.
     */
    public void trackReaderStart() {
        trackPage("reader_start", new HashMap<String, Object>());
    }

    public void trackReadSuccess() {
        trackPage("read_success", new HashMap<String, Object>());
    }

    /** A dialog shown with its code and sub-code. */
    public void trackDialog(int code, int subCode) {
        // Sent as a page action rather than an event of its own, with both codes as given.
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
        // cost is endTime minus startTime, e.g. 1200 and 1450 give 250, and swapped times give a
        // negative cost.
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
        // Uses the same event name as trackApiResult, so both land in one stream. The code is
        // fixed at 100000, the value of CollectResult.CODE_SUCCESS, and no message key is sent.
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
        // Without a Builder, the event carries only these values and the common fields, not oneid,
        // token or biz_code; String.valueOf turns a null error into "null".
        Map<String, Object> params = new HashMap<>();
        params.put("net_lib", library);
        params.put("phase", phase);
        params.put("stage", stage);
        params.put("encode_type", encodeType);
        params.put("path", path);
        params.put("error", String.valueOf(error));
        Omega.trackEvent("pub_sstg_onesdk_interface_encrypt_failure", OneSdkManager.buildLogParams(params));
    }

    // The capture step's events (cf/CollectPresenter): one event each, with the step's ids.
    public void logFrom(Object from) {
        // The value is put as given, unlike the sdkConfig of the preview events, which is turned
        // into text first.
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        track("pub_sstg_onesdk_from", params);
    }

    public void logAlgoStatus(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        track("pub_sstg_onesdk_algo_status", params);
    }

    /**
     * sdkConfig goes through String.valueOf, so its toString is what is sent and null becomes
     * "null".
     */
    public void logPreviewFailed(int seq, Object sdkConfig, String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("seq", seq);
        params.put("config", String.valueOf(sdkConfig));
        params.put("error", error);
        track("pub_sstg_onesdk_preview_failed", params);
    }

    public void logPreviewSuccess(int seq, Object sdkConfig) {
        Map<String, Object> params = new HashMap<>();
        params.put("seq", seq);
        params.put("config", String.valueOf(sdkConfig));
        track("pub_sstg_onesdk_preview_success", params);
    }

    public void logVoiceKey(String voiceKey, Object sdkConfig) {
        Map<String, Object> params = new HashMap<>();
        params.put("voice_key", voiceKey);
        params.put("config", String.valueOf(sdkConfig));
        track("pub_sstg_onesdk_voice_key", params);
    }

    /**
     * duration is sent as given; it is not worked out from two times here, unlike cost in
     * trackApiResult.
     */
    public void logTimed(String lastEvent, String nextKey, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("last_event", lastEvent);
        params.put("next_key", nextKey);
        params.put("duration", duration);
        track("pub_sstg_onesdk_timed", params);
    }

    /**
     * logTag, logDebug, logInfo and logWarn send the same event and msg keys, so only the event
     * name differs.
     */
    public void logTag(String event, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("msg", msg);
        track("pub_sstg_onesdk_tag", params);
    }

    public void logEventWithExtra(String event, String extra, String subRecords) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("extra", extra);
        params.put("sub_records", subRecords);
        track("pub_sstg_onesdk_event_with_extra", params);
    }

    public void logDebug(String event, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("msg", msg);
        track("pub_sstg_onesdk_debug", params);
    }

    public void logInfo(String event, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("msg", msg);
        track("pub_sstg_onesdk_info", params);
    }

    public void logWarn(String event, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("msg", msg);
        track("pub_sstg_onesdk_warn", params);
    }

    public void logDetail(String event, String details) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("details", details);
        track("pub_sstg_onesdk_detail", params);
    }

    public void logSuccess(String event, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("desc", desc);
        track("pub_sstg_onesdk_success", params);
    }

    public void logEvent(String event, String records) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("records", records);
        track("pub_sstg_onesdk_event", params);
    }

    /**
     * Only the flow's ids go out, since the map is empty; the same holds for every event below
     * made with an empty map.
     */
    public void logFlashClick() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_flash_click", params);
    }

    public void logLoading(int desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("desc", desc);
        track("pub_sstg_onesdk_loading", params);
    }

    public void logRecordMode(int mode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mode", mode);
        track("pub_sstg_onesdk_record_mode", params);
    }

    public void logRecord(String stage, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("stage", stage);
        params.put("state", state);
        track("pub_sstg_onesdk_record", params);
    }

    /**
     * Both times are sent raw, with no duration worked out, and the ratio as a float.
     */
    public void logRecordException(long startTime, long endTime, float badFrameRatio, String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("bad_frame_ratio", badFrameRatio);
        params.put("error", error);
        track("pub_sstg_onesdk_record_exception", params);
    }

    /**
     * logUpload, logUploadSuccess and logUploadError are separate events, and only the error one
     * carries a value.
     */
    public void logUpload() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_upload", params);
    }

    public void logUploadSuccess() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_upload_success", params);
    }

    public void logUploadError(String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("error", error);
        track("pub_sstg_onesdk_upload_error", params);
    }

    public void logCaptureClick() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_capture_click", params);
    }

    public void logCaptureStart() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_capture_start", params);
    }

    public void logStart() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_start", params);
    }

    public void logSkip() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_skip", params);
    }

    public void logErrorCode(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_error_code", params);
    }

    /**
     * Same shape as logErrorCode under a different event name.
     */
    public void reportCode(int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        track("pub_sstg_onesdk_report_code", params);
    }

    /**
     * Preview show and hide are separate events with no values of their own.
     */
    public void logPreviewShow() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_preview_show", params);
    }

    public void logPreviewHide() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_preview_hide", params);
    }

    public void logFaceStart() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_face_start", params);
    }

    public void logStageEnd() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_stage_end", params);
    }

    public void logBackClick() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_back_click", params);
    }

    /**
     * The two booleans go out as 1 or 0, e.g. success true and triggered false send 1 and 0, and
     * the times are sent raw.
     */
    public void logNotify(boolean success, boolean triggered, int focusType, long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("success", success ? 1 : 0);
        params.put("triggered", triggered ? 1 : 0);
        params.put("focus_type", focusType);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        track("pub_sstg_onesdk_notify", params);
    }

    public void logVoiceToggle() {
        Map<String, Object> params = new HashMap<>();
        track("pub_sstg_onesdk_voice_toggle", params);
    }

    /** The engine's own details, as it hands them on. */
    public void logMap(Map<String, Object> detail) {
        // A null detail becomes an empty map, so only the ids are sent. A given map is copied by
        // track and left unchanged, though its oneid, token and biz_code keys are replaced.
        track("pub_sstg_onesdk_map", detail == null ? new HashMap<String, Object>() : detail);
    }

    public void logParams(Map<String, Object> detail) {
        // Same handling as logMap under its own event name.
        track("pub_sstg_onesdk_params", detail == null ? new HashMap<String, Object>() : detail);
    }
}
