/*
 * Sends TTS tracking events through Omega, gated by the Apollo toggle
 * "Android_tts_omega_share_toggle". trackEvent and trackOmegaEvent send only when that toggle
 * allows, and log what they send. isStreamLinkTrackEnabled reads a separate int parameter from the
 * same toggle's experiment. trackStreamLinkEvent sends without checking either switch. The
 * constants name events, attribute keys and result codes.
 */
package kx;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lx.PickerItem;

public class OmegaTracker {

    /**
     * Event id under which trackStreamLinkEvent records its entries.
     */
    public static final String EVENT_STREAM_TTS_LINK = "tech_wyc_tts_stream_link";
    public static final String EVENT_STREAM_TTS_ERROR = "wyc_stream_tts_error_bt";
    public static final String EVENT_TTS_CANCEL_DATA = "wyc_tts_cancel_data_bt";
    public static final String EVENT_TTS_START_ERROR = "event_tts_start_error";
    public static final String EVENT_TTS_STOP_ERROR = "event_tts_stop_error";
    public static final String EVENT_TTS_PARAM_ERROR = "event_tts_param_error";
    public static final String EVENT_TTS_TEXT = "event_tts_text";
    public static final String EVENT_TTS_SYNC_PERSON = "event_tts_sync_person";
    public static final String EVENT_TTS_ERROR_MD5 = "event_tts_start_error_MD5";
    public static final String EVENT_TTS_START_OK = "event_tts_start_ok";
    public static final String EVENT_TTS_BADCASE = "event_tts_badcase";
    public static final String EVENT_TTS_DOWNLOAD_STAR_SUCCESS = "event_tts_download_star_success";
    public static final String EVENT_TTS_DOWNLOAD_STAR_ERROR = "event_tts_download_star_error";

    public static final String MODEL_TYPE = "model_type";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String FILE_PATH = "filePath";
    public static final String PERSON = "person";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String TEXT = "text";
    public static final String URL = "url";
    public static final String TTS_TEXT = "tts_text";
    public static final String CODE = "code";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL_VERIFY = -1;
    public static final int CODE_FAIL_UNZIP = -2;
    public static final int CODE_FAIL_MD5 = -3;
    public static final int CODE_FAIL_FILE = -4;
    public static final int CODE_FAIL_DOWNLOAD = -5;

    public static void trackEvent(String eventId) {
        if (isOmegaEnabled()) {
            Omega.trackEvent(eventId);
            SpeechLogger.logD("omega", "------ eventId =  " + eventId);
        }
    }

    //流式log上传灰度开关
    public static boolean isStreamLinkTrackEnabled() {
        IToggle toggle = Apollo.getToggle("Android_tts_omega_share_toggle");
        IExperiment experiment = toggle != null ? toggle.getExperiment() : null;
        // True only when the toggle exists, has an experiment, and its enableStreamLinkTrack
        // parameter is 1; a missing parameter counts as 0.
        return experiment != null && (experiment.getIntParam("enableStreamLinkTrack", 0) == 1);
    }

    //灰度开关
    public static boolean isOmegaEnabled() {
        IToggle toggle = Apollo.getToggle("Android_tts_omega_share_toggle");
        // Whether the toggle allows this client decides whether trackEvent and trackOmegaEvent
        // send anything.
        return toggle.allow();
    }

    public static void trackOmegaEvent(PickerItem omegaEvent) {
        if (isOmegaEnabled()) {
            if (omegaEvent != null) {
                // A prebuilt Event is sent as it is; otherwise the id, label and attributes are
                // sent separately. A null omegaEvent is ignored.
                Event event = omegaEvent.getEvent();
                if (event != null) {
                    Omega.trackEvent(event);
                } else {
                    Omega.trackEvent(omegaEvent.getEventId(), omegaEvent.getEventLabel(), omegaEvent.getAttrs());
                }
                SpeechLogger.logD("omega", "------ omegaEvent =  " + omegaEvent.toString());
            }
        }
    }

    //记录了事件，系统时间戳毫秒，原始字符串
    public static void trackStreamLinkEvent(String event, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("msg", msg);
        long time = System.currentTimeMillis();
        // The time attribute joins a second-precision local time string, the milliseconds padded
        // to three digits, a '|' and the raw epoch milliseconds; a millisecond part of 7 becomes
        // ".007".
        map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time) + "."
                + String.format(Locale.CHINA, "%03d", time % 1000) + "|" + time);
        Omega.trackEvent(EVENT_STREAM_TTS_LINK, map);
    }

}
