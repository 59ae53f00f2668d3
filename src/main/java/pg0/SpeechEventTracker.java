/*
 * Builds analytics events for the speech stack as string-keyed maps and sends each one through
 * Omega.trackEvent. The outer class is reached as a singleton through InstanceHolder. It reports
 * ASR and WebSocket ASR errors, recording end, wake-up timing and audio, ASR model updates and
 * recognition statistics; only trackRecognizeStats is gated by ApolloToggles. The nested
 * WsStreamTracker has static reporters for the stages of a streaming session, derives elapsed
 * times from a caller-supplied start time and formats times with formatTime. No state is kept
 * between calls, so events can only be matched downstream by the sid and times the caller passes.
 */
package pg0;

import android.text.format.DateFormat;

import com.didichuxing.omega.sdk.Omega;
import com.weltetor.didispeech.upload.SceneCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechEventTracker {
    public static final String RECOGNIZE_STATS_EVENT = "tech_bach_recognize_sdk_statistics";

    /**
     * Delegates to InstanceHolder, so the single instance is created when that holder class is
     * first initialized, which the JVM does once and thread-safely.
     */
    public static SpeechEventTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final SpeechEventTracker INSTANCE = new SpeechEventTracker();

        public static SpeechEventTracker getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A new SimpleDateFormat is made on each call, so no formatter instance is shared between
     * threads. The time string carries month, day and time but no year.
     */
    public void trackWsAsrError(int errorCode, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_code", Integer.valueOf(errorCode));
        params.put("error_msg", errorMsg);
        params.put("time", new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        Omega.trackEvent("new_wsAsr_error_bt", params);
    }

    public void trackAsrError(int errorCode, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("error_code", Integer.valueOf(errorCode));
        params.put("error_msg", errorMsg);
        params.put("time", new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        Omega.trackEvent("wyc_new_asr_error_bt", params);
    }

    /**
     * sceneCommand must not be null, because its mId and mCommand are read first. Argument names
     * differ from the event keys: apiId goes under "type", type under "xtype", sip under
     * "order_id", dts under "duration" and errorId under "error_code".
     */
    public void trackRecordingEnd(int errorId, int result, String wavId, long dts, int apiId, String sip, String type, SceneCommand sceneCommand) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene_id", sceneCommand.mId);
        params.put("command", sceneCommand.mCommand);
        params.put("result", Integer.valueOf(result));
        params.put("fid", wavId);
        params.put("duration", Long.valueOf(dts));
        params.put("type", Integer.valueOf(apiId));
        // The version is a constant string, and the same value is sent by trackWakeUpDuration and
        // WsStreamTracker.reportStart.
        params.put("sdkversion", "0.1.25.5.9");
        params.put("error_code", Integer.valueOf(errorId));
        params.put("order_id", sip);
        params.put("xtype", type);
        Omega.trackEvent("wk_end_recording", params);
    }

    public void trackWakeUpDuration(String pid, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("wake_up_duration", Long.valueOf(duration));
        params.put("sdkversion", "0.1.25.5.9");
        Omega.trackEvent("tech_aispeech_wake_up_duration", params);
    }

    /**
     * Shares its event name with trackAsrUpdateSuccess. This path sends is_updated 1 with the
     * caller's reason and message, while the success path sends 0, reason 0 and an empty message,
     * so is_updated separates the two outcomes.
     */
    public void trackAsrUpdateResult(int failedReason, int version, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_updated", 1);
        params.put("failed_reason", Integer.valueOf(failedReason));
        params.put("version", Integer.valueOf(version));
        params.put("error_msg", errorMsg);
        Omega.trackEvent("tech_speech_asr_update", params);
    }

    public void trackAsrUpdateSuccess(int version) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_updated", 0);
        params.put("failed_reason", 0);
        params.put("version", Integer.valueOf(version));
        params.put("error_msg", "");
        Omega.trackEvent("tech_speech_asr_update", params);
    }

    /**
     * Unlike the error events, this timestamp includes the year. apiId is sent as a String under
     * "type", and type is sent under "result".
     */
    public void trackWakeupAudioFile(String trackId, double score, String content, String sip, int audioSize, String type, String apiId) {
        Map<String, Object> params = new HashMap<>();
        params.put("file_name", trackId);
        params.put("similarity", Double.valueOf(score));
        params.put("caller", content);
        params.put("uid", sip);
        params.put("file_size", Integer.valueOf(audioSize));
        params.put("result", type);
        params.put("type", apiId);
        params.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        Omega.trackEvent("wyc_wakeup_audio_file_bt", params);
    }

    /**
     * Sends nothing unless ApolloToggles.isAsrPidListed accepts pid, which means the ASR toggle is
     * on and pid is in its pidList. Arguments map to keys as follows: content to file_id, trackId
     * to sid, sip to vad_status, result to sdk_status, dnsPrefetchResult to asr_status and type to
     * order_id.
     */
    public void trackRecognizeStats(String pid, String trackId, String content, int sip, int result, int dnsPrefetchResult, String type) {
        if (!ApolloToggles.isAsrPidListed(pid)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("file_id", content);
        params.put("sid", trackId);
        params.put("vad_status", Integer.valueOf(sip));
        params.put("sdk_status", Integer.valueOf(result));
        params.put("asr_status", Integer.valueOf(dnsPrefetchResult));
        params.put("order_id", type);
        Omega.trackEvent(RECOGNIZE_STATS_EVENT, params);
    }

    /**
     * Static reporters for one streaming session, tied together only by sid. Each elapsed value is
     * System.currentTimeMillis() minus the given time, so that time must come from the same clock.
     * For example, a startTime taken 850 ms earlier gives connect_ms 850.
     */
    public static class WsStreamTracker {
        public static final String ERROR_SOURCE_NETWORK = "network";
        public static final String ERROR_SOURCE_SERVER = "server";
        public static final String EVENT_CONNECT = "tech_assistant_ws_stream_connect";
        public static final String EVENT_DISCONNECT = "tech_assistant_ws_stream_disconnect";
        public static final String EVENT_ERROR = "tech_assistant_ws_stream_error";
        public static final String EVENT_FINISH = "tech_assistant_ws_stream_finish";
        public static final String EVENT_READY = "tech_assistant_ws_stream_ready";
        public static final String EVENT_START = "tech_assistant_ws_stream_start";
        public static final String EVENT_SUCCESS = "tech_assistant_ws_stream_success";
        public static final String EVENT_TIMEOUT = "tech_assistant_ws_stream_timeout";
        public static final String TIMEOUT_COLD_START = "cold_start_timeout";
        public static final String TIMEOUT_FINISH = "finish_timeout";
        public static final String TIMEOUT_NETWORK_INACTIVE = "network_inactive";
        public static final String TIMEOUT_READY = "ready_timeout";
        public static final String TIMEOUT_SILENCE = "silence_timeout";

        /**
         * Records the start without measuring anything. instanceId is sent as a String, as it is
         * in reportConnect and reportDisconnect.
         */
        public static void reportStart(String sid, String appId, long startTime, int instanceId) {
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("product_id", appId);
            params.put("instance_id", String.valueOf(instanceId));
            params.put("sdk_version", "0.1.25.5.9");
            params.put("start_time", formatTime(startTime));
            Omega.trackEvent(EVENT_START, params);
        }

        public static void reportConnect(String sid, long startTime, int instanceId) {
            // now is read once and used for both connect_ms and end_time, so the two always agree;
            // the same holds in the other reporters.
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("connect_ms", Long.valueOf(now - startTime));
            params.put("instance_id", String.valueOf(instanceId));
            params.put("start_time", formatTime(startTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_CONNECT, params);
        }

        public static void reportReady(String sid, long startTime) {
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("ready_ms", Long.valueOf(now - startTime));
            params.put("start_time", formatTime(startTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_READY, params);
        }

        public static void reportSuccess(String sid, String resultText, long startTime) {
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            // A null result is sent as empty text with result_len 0, so the keys never carry null.
            params.put("result_text", resultText != null ? resultText : "");
            params.put("result_len", Integer.valueOf(resultText != null ? resultText.length() : 0));
            params.put("duration_ms", Long.valueOf(now - startTime));
            params.put("start_time", formatTime(startTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_SUCCESS, params);
        }

        public static void reportError(String sid, int errorCode, String errorMsg, String errorSource, long startTime) {
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("error", Integer.valueOf(errorCode));
            params.put("error_msg", errorMsg != null ? errorMsg : "");
            // errorSource is sent unchanged, null included, while a null errorMsg is replaced by
            // an empty string.
            params.put("error_source", errorSource);
            params.put("start_time", formatTime(startTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_ERROR, params);
        }

        /**
         * The start time here is onOpenTime rather than a session start, and no duration is
         * computed. isExpected is sent as is_finishing 1 or 0.
         */
        public static void reportDisconnect(String sid, int code, boolean isExpected, long onOpenTime, int instanceId) {
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("instance_id", String.valueOf(instanceId));
            params.put("close_code", Integer.valueOf(code));
            params.put("is_finishing", Integer.valueOf(isExpected ? 1 : 0));
            params.put("start_time", formatTime(onOpenTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_DISCONNECT, params);
        }

        public static void reportTimeout(String sid, String timeoutType, long startTime) {
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("timeout_type", timeoutType);
            params.put("start_time", formatTime(startTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_TIMEOUT, params);
        }

        /**
         * The audio byte and frame counts come from the caller. Only start and end times are sent,
         * with no elapsed value.
         */
        public static void reportFinish(String sid, long startTime, long audioBytes, long audioFrames) {
            long now = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("sid", sid);
            params.put("audio_bytes", Long.valueOf(audioBytes));
            params.put("audio_frames", Long.valueOf(audioFrames));
            params.put("start_time", formatTime(startTime));
            params.put("end_time", formatTime(now));
            Omega.trackEvent(EVENT_FINISH, params);
        }

        /**
         * Uses Android's DateFormat in the device's default time zone at second resolution, so
         * events within the same second share a time string.
         */
        public static String formatTime(long timestamp) {
            return DateFormat.format("yyyy-MM-dd HH:mm:ss", timestamp).toString();
        }
    }
}
