/*
 * Sends speech-detection telemetry events to the Omega SDK as freshly built key/value maps,
 * through one shared instance held by InstanceHolder. The only mutable state is
 * uploadSuccessCount. incrementUploadSuccess raises it, and trackUploadResult reports it and then
 * resets it to zero. Both are synchronized, so an increment cannot fall between the report and the
 * reset.
 */
package jh0;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class DetectTracker {

    public final boolean enabled;
    /**
     * Counts successful uploads since the last trackUploadResult call.
     */
    public volatile int uploadSuccessCount;

    public DetectTracker() {
        enabled = true;
        uploadSuccessCount = 0;
    }

    /**
     * The holder's static field is created the first time the holder class is used.
     */
    public final static DetectTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 校验结果打点
     */
    public synchronized void trackUploadResult(long traceId, String msg,
                                  String message, int uploadCount) {
        // The caller's uploadCount is sent as asr_count and the accumulated count as
        // upload_success_count; the counter is then reset so the next report starts from 0.
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", traceId);
        params.put("step", "upload result");
        params.put("msg", msg);
        params.put("info", message);
        params.put("asr_count", uploadCount);
        params.put("upload_success_count", uploadSuccessCount);
        Omega.trackEvent("event_detect_info", params);
        uploadSuccessCount = 0;
    }

    /**
     * 上传成功次数累加
     */
    public synchronized void incrementUploadSuccess() {
        uploadSuccessCount++;
    }

    /**
     * 敏感词识别操作埋点
     */
    public void trackDetectInfo(long traceId, String step, String msg, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", traceId);
        params.put("step", step);
        params.put("msg", msg);
        params.put("info", message);
        Omega.trackEvent("event_detect_info", params);
    }

    /**
     * asr参数
     */
    public void trackAppParam(String map) {
        Map<String, Object> params = new HashMap<>();
        params.put("params", map);
        Omega.trackEvent("event_detect_app_param", params);
    }

    /**
     * 敏感词识别操作埋点
     */
    public void trackDetectInfoIfEnabled(long traceId, String step, String msg, String message) {
        // Sends the same payload as trackDetectInfo, but only while this toggle is on.
        boolean isEnable = ApolloKeys.isToggleOn("detect_asr_temp_buried_toggle");
        if (isEnable) {
            Map<String, Object> params = new HashMap<>();
            params.put("taskid", traceId);
            params.put("step", step);
            params.put("msg", msg);
            params.put("info", message);
            Omega.trackEvent("event_detect_info", params);
        }
    }

    /**
     * 敏感词识别操作埋点
     */
    public void trackDetectInfoWithCount(long traceId, String step, String msg, String message, int cpucount) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskid", traceId);
        params.put("step", step);
        params.put("msg", msg);
        params.put("info", message);
        // The count parameter is sent under the asr_count key.
        params.put("asr_count", cpucount);
        Omega.trackEvent("event_detect_info", params);
    }

    /**
     * 更新打点
     */
    public void trackAsrUpdate(int version) {
        Map<String, Object> params = new HashMap<>();
        // A success is reported with failed_reason and is_updated both 0. trackAsrUpdateResult,
        // which DetectResourceManager calls on unzip and download failures, sends is_updated 1
        // together with the error code.
        Integer val = 0;
        params.put("failed_reason", val);
        params.put("is_updated", val);
        params.put("version", version);
        Omega.trackEvent("speech_asr_update", params);
    }

    /**
     * 更新打点
     */
    public void trackAsrUpdateResult(int failedReason, int version) {
        Map<String, Object> params = new HashMap<>();
        params.put("failed_reason", failedReason);
        params.put("is_updated", 1);
        params.put("version", version);
        Omega.trackEvent("speech_asr_update", params);
    }

    /**
     * Holds the shared instance that getInstance returns.
     */
    public static class InstanceHolder {
        public static final DetectTracker INSTANCE = new DetectTracker();

        public static DetectTracker getInstance() {
            return INSTANCE;
        }
    }
}
