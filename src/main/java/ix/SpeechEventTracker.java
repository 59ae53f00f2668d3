/*
 * Reports speech-related analytics events through the Omega SDK, using one shared tracker
 * instance. Each method sends a fixed event name, and only the wake-up resource update failure
 * attaches a parameter.
 */
package ix;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

/**
 * 语音 Omega 埋点
 */
public class SpeechEventTracker {

    public static final SpeechEventTracker getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The holder's static field is initialized when the holder class is first used, so the tracker
     * is created on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final SpeechEventTracker INSTANCE = new SpeechEventTracker();

        public static SpeechEventTracker get() {
            return INSTANCE;
        }
    }

    public void trackSwInit() {
        Omega.trackEvent("event_sw_init");
    }

    /**
     * 语音唤醒资源更新失败
     *
     * @param type 失败类型
     */
    public void trackSpeechWakeUpResUpdateFailed(String type) {
        HashMap<String, Object> params = new HashMap<>();
        // The failure type is the only parameter sent with this event.
        params.put("type", type);
        Omega.trackEvent("speech_wake_up_res_update_failed", params);
    }

    public void trackWakeupSuccess() {
        Omega.trackEvent("event_wakeup_success", new HashMap<String, Object>());
    }

    public void trackAsrInit() {
        Omega.trackEvent("event_asr_init");
    }

    public void trackWakeUpResDownloadSuccess() {
        Omega.trackEvent("speech_wake_up_res_download_success");
    }
}
