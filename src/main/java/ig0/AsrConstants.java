/*
 * Holds the string keys under which recognition settings are passed, such as pid, URLs, language,
 * timeouts, keywords, caller, session id and VAD options, together with the int codes for the
 * close type.
 */
package ig0;

public class AsrConstants {
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_NEW_ASR_URL = "asr_url";
    public static final String EXTRA_APP_PARAM = "app_param";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_COLD_START_TIMEOUT_MS = "cold_start_timeout_ms";
    public static final String EXTRA_SILENCE_TIMEOUT_MS = "silence_timeout_ms";
    public static final String EXTRA_SAMPLE = "sample";
    public static final String EXTRA_KEYWORDS = "keywords";
    public static final String EXTRA_CALLER = "caller";

    public static final String EXTRA_USE_ASR_PRE_ENV = "use_asr_pre_env";

    /**
     * The key string differs from the constant name, so search by the string when tracing where
     * this value is read.
     */
    public static final String EXTRA_SESSION_ID = "app_sessionid";
    public static final String VAD_IS_ON = "vad_is_on";
    public static final String app_version="xtype";

    public static final String NEW_ASR_DOMAIN="new_asr_domain";
    public static final String USE_WS="use_ws";
    public static final String MIC_IS_USED="useMic";
    public static final String VAD_CONFIG="vadConfig";

    public static final String order_id = "order_id";
    /**
     * Key for the close reason; the int codes for it follow: type_endTime is 0, type_wakeUp is 1
     * and type_other is 2.
     */
    public static final String close_type = "type";

    public static final int type_endTime = 0;//录音超时关闭

    public static final int type_wakeUp = 1;//唤醒中关闭

    public static final int type_other = 2;//其它情况关闭
}
