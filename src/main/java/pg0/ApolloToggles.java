/*
 * Reads remote feature toggles and experiment parameters through Apollo and exposes them as simple
 * checks. The string constants name toggles and parameter keys for callers. The pid checks use the
 * literals "Android_assistant_asr_omega" and "Android_assistant_vad_upload", which equal
 * ASR_omega_toggle and Vad_Upload_toggle. Each pid check first asks isToggleEnabled, then reads
 * the comma-separated "pidList" parameter through getExperimentValue and looks for an exact match.
 */
package pg0;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloToggles {
    public static final String ASR_omega_toggle = "Android_assistant_asr_omega";
    public static final String AUDIO_FILE_UPLOAD = "Android_assistant_audio_file_upload";
    public static final String AUDIO_MIN_DURATION_TOGGLE = "Android_assistant_audio_min_duration";
    public static final String AUDIO_QUALITY_TOGGLE = "Android_assistant_audio_quality";
    public static final String AUDIO_SIZE_KEY = "audio_size";
    public static final String AUDIO_SIZE_TOGGLE = "Android_assistant_audio_size";
    public static final String Assistant_RSA_public_key = "Assistant_RSA_public_key_toggle";
    public static final String COL_THRESHOLD_KEY = "col_threshold";
    public static final String DIS_THRESHOLD_KEY = "dis_threshold";
    public static final String File_Upload_toggle = "Android_assistant_file_upload";
    public static final String IS_NEED_MATCH = "is_need_match";
    public static final String IS_UPLOAD = "is_upload";
    public static final String KEYWORDS_THRESHOLD_KEY = "keywords_threshold";
    public static final String LOUD_THRESHOLD_KEY = "loud_threshold";
    public static final String MIN_DURATION_KEY = "min_duration";
    public static final String MIN_SPEECH_KEY = "min_speech";
    public static final String MOS_THRESHOLD_KEY = "mos_threshold";
    public static final String Map_Asr_Update = "bach_map_assistant_update_share_toggle";
    public static final String NOI_THRESHOLD_KEY = "noi_threshold";
    public static final String REGISTER_AUDIO_UPLOAD = "Android_assistant_register_audio_upload";
    public static final String THRESHOLD_KEY = "threshold";
    public static final String Upload_delay_time = "delayTime";
    public static final String VOICEPRINT_THRESHOLD_TOGGLE = "Android_assistant_voiceprint_threshold";
    public static final String Vad_Upload_toggle = "Android_assistant_vad_upload";
    public static final String WS_ASR_CONFIG_TOGGLE = "Android_assistant_ws_asr_config";
    public static final String WS_CONNECTION_TIMEOUT_KEY = "connection_timeout_ms";
    public static final String WS_FINISH_TIMEOUT_KEY = "finish_timeout_ms";
    public static final String WS_HEARTBEAT_INTERVAL_KEY = "heartbeat_interval_ms";
    public static final String WS_READY_TIMEOUT_KEY = "ready_timeout_ms";
    public static final String WakeUP_Upload_toggle = "Android_assistant_wake_upload";
    public static final String Word_Upload_toggle = "Android_assistant_word_upload";
    public static final String data_length_value = "dataLength";
    public static final String public_key_value = "publicKey";
    public static final String res_config = "resConfig";
    public static final String res_download_tag = "Android_voiceprint_res_download";
    public static final String res_timeout = "resTimeout";

    /**
     * Returns true only when the ASR toggle is on and pid equals one entry of its pidList.
     * Matching is exact and case-sensitive with no trimming: for pidList "101,202", pid "202"
     * matches but " 202" does not. A null pid never matches.
     */
    public static boolean isAsrPidListed(String pid) {
        if (!isToggleEnabled("Android_assistant_asr_omega")) {
            return false;
        }
        // The empty default means a missing toggle, experiment or parameter all reach the isEmpty
        // check below and return false.
        String pidListString = getExperimentValue("Android_assistant_asr_omega", "pidList", "");
        if (TextUtils.isEmpty(pidListString)) {
            return false;
        }
        // split drops trailing empty entries, so "101,202," yields just two items.
        String[] pids = pidListString.split(",");
        for (String item : pids) {
            if (item.equals(pid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same toggle, the same parameter and the same exact-match rule as isAsrPidListed, so
     * both return the same answer for any pid.
     */
    public static boolean isAsrPidWhitelisted(String pid) {
        if (!isToggleEnabled("Android_assistant_asr_omega")) {
            return false;
        }
        String pidListString = getExperimentValue("Android_assistant_asr_omega", "pidList", "");
        if (TextUtils.isEmpty(pidListString)) {
            return false;
        }
        String[] pids = pidListString.split(",");
        for (String item : pids) {
            if (item.equals(pid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the same way as isAsrPidListed, but is gated by and reads from the VAD upload
     * toggle, so its pid list is configured separately from the ASR one.
     */
    public static boolean isVadPidListed(String pid) {
        if (!isToggleEnabled("Android_assistant_vad_upload")) {
            return false;
        }
        String pidListString = getExperimentValue("Android_assistant_vad_upload", "pidList", "");
        if (TextUtils.isEmpty(pidListString)) {
            return false;
        }
        String[] pids = pidListString.split(",");
        for (String item : pids) {
            if (item.equals(pid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the toggle's allow() answer. The pid checks call this before reading any parameter,
     * so a disabled toggle makes them return false at once.
     */
    public static boolean isToggleEnabled(String toggle) {
        return Apollo.getToggle(toggle).allow();
    }

    /**
     * Falls back to defaultP when the toggle or its experiment is null; otherwise the experiment's
     * getParam decides and is also given defaultP. T follows the type of the default, so passing
     * "" asks for a String value.
     */
    public static <T> T getExperimentValue(String toggle, String paramName, T defaultP) {
        IToggle apolloToggle = Apollo.getToggle(toggle);
        if (apolloToggle != null) {
            IExperiment iExperiment = apolloToggle.getExperiment();
            return iExperiment != null ? iExperiment.getParam(paramName, defaultP) : defaultP;
        }
        return defaultP;
    }
}
