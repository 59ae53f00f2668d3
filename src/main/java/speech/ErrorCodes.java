/*
 * Builds and parses error strings of the form "code, message". formatErrorCode and formatInfo
 * produce "#code, info", and the Messages constants hold ready-made "code, text" strings.
 * extractErrorCode pulls the numeric code back out of either form as a string, and gives "-1" when
 * the text does not match.
 */
package speech;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Silences the lint warning for String.format calls made without an explicit Locale, which is how
 * every call in this class is written.
 */
@SuppressLint("DefaultLocale")
public final class ErrorCodes {

    /**
     * Requires a non-null errMsg, since Pattern.matcher throws NullPointerException on null.
     */
    public static String extractErrorCode(String errMsg) {
        // The pattern takes an optional '#', an optional '-', the captured digits, only tabs (not
        // spaces) before the comma, then at least one character. So "#11, abc" gives "11", "-5,x"
        // gives "5" without its sign, and "12 , x" or "12," fall through to "-1". The pattern is
        // compiled again on every call.
        final Pattern p = Pattern.compile("^#?-?(\\d+)[\t]*,.+");
        Matcher m = p.matcher(errMsg);
        // Returned unchanged when nothing matches, so callers see "-1" for any message they do not
        // recognize.
        String errCode = "-1";
        if (m.find()) {
            errCode = m.group(1);
        }
        return errCode;
    }

    /**
     * The 11 is passed on, and formatErrorCode puts it at the start of the result.
     */
    public static String formatInfo(String info) {
        return formatErrorCode(11, info);
    }

    /**
     * Each constant is String.format on a literal with no arguments and no '%', so the value is
     * the literal itself; its leading number is what extractErrorCode returns for it.
     */
    public static class Messages {
        // vad 设置参数相关错误
        public static final String VAD_SET_PARAM_ERROR = String.format("92010, vad set param error");
        // vad 数据发送操作相关错误
        public static final String VAD_SEND_DATA_ERROR = String.format("92011, vad send data error");
        // vad 检测过程错误
        public static final String VAD_DETECT_ERROR = String.format("92012, vad detect error");
        // vad 检测过程超时错误，说话时间太长
        public static final String VAD_SPEECH_TOO_LONG = String.format("92015, vad detect speech too long");
        // vad 检测未知的错误
        public static final String VAD_UNKNOWN_ERROR = String.format("92016, vad detect unkown error");
        // vad 数据回调操作错误
        public static final String VAD_FEEDBACK_DATA_ERROR = String.format("92017, vad feedback data error");

        // server error msg
        public static final String SERVER_JSON_PARSE_ERROR = String.format("92111, server result json parse error");
        public static final String SERVER_RESULT_STATUS_ERROR = String.format("92112, server result status error");


        /**
         * This group uses four-digit codes starting with 99, unlike the five-digit 92xxx codes
         * above.
         */
        public static final String UNEXPECTED_ERROR = String.format("9910, Non expected error");
        public static final String UNSUPPORTED_REQUEST_TYPE = String.format("9911, non-support request type");
        public static final String CYCLE_BUFFER_CLOSED = String.format("9912, cycle buffer already closed");
        public static final String MIC_READ_BUFFER_TOO_LONG = String.format("9913, mic read buffer too long");
        public static final String MIC_RECORDING_ERROR = String.format("9914, mic recording error");
        public static final String MIC_CLOSED = String.format("9915, mic already closed");
        public static final String DECODER_CLOSED = String.format("9916, decoder already closed");
        public static final String HTTP_REQUEST_CONTENT_FAILED = String.format("9917, server create http-request content fail");
        public static final String SERVER_NETWORK_UNKNOWN_ERROR = String.format("9919, server network unknown error");
        /**
         * The code is 9920; the captured digits stop at the first comma, so the later comma in
         * this text does not affect it.
         */
        public static final String RECORDING_OVER_TIME_LIMIT = String.format("9920, mic audio recording is over time limit, just like 60s");

        // 启动异常
        public static final String QUICK_CANCEL_REQUEST = String.format("4001, quick cancel request, maybe click too fast");

        // 连接网络异常
        public static final String CANNOT_CONNECT_NETWORK = String.format("2001, can't connect to network");
        public static final String SERVER_NETWORK_PROTOCOL_ERROR = String.format("2011, server network protocol error");
        public static final String SERVER_NETWORK_SOCKET_ERROR = String.format("2021, server network socket error");
        public static final String NETWORK_UPLOAD_TIMEOUT = String.format("2002, Network operation timeout of speech end");
        public static final String SERVER_NETWORK_SOCKET_TIMEOUT = String.format("2012, server network socket timeout");
        /**
         * Shares code 2012 with SERVER_NETWORK_SOCKET_TIMEOUT, so extractErrorCode returns the
         * same code for both.
         */
        public static final String SERVER_NETWORK_CONNECT_TIMEOUT = String.format("2012, server network connect timeout");

        // 录音异常
        public static final String AUDIO_RECORD_FORBIDDEN = String.format("1001, audioRecord start failed, maybe recording  permission is forbidden");

        // 检测异常
        public static final String DECODER_NO_SPEECH = String.format("4002, decoder no get speech, maybe volume is too small");
        /**
         * Shares code 4002 with DECODER_NO_SPEECH, so only the text tells them apart.
         */
        public static final String VAD_NO_SPEECH = String.format("4002, vad detect non speech, you should speak something");
        public static final String VAD_SPEECH_TOO_SHORT = String.format("4003, vad detect speech too short");

        // 本地录音代码异常
        public static final String RECORD_FILE_ERROR = String.format("1010, file audio recording start error, maybe infile road wrong");
        public static final String URL_PARSE_ERROR = String.format("1011, url parse error, maybe url setting wrong");
        public static final String INVALID_SAMPLE_RATE = String.format("1012, invalid sample rate");
        public static final String INVALID_USER_PARAM_TYPE = String.format("1013, no supported user param type");
        public static final String INVALID_USER_PARAM_VALUE = String.format("1014, user param value can't be null");
        public static final String SERVER_LOST_PARAM = String.format("1015, server lost essential param, must setting");

    }

    // The code argument leads the result, so extractErrorCode can recover it.
    public static String formatErrorCode(int code, String info) {
        // Example: code 11 and info "abc" give "#11, abc". Info is passed as an argument, so a '%'
        // in it is kept as text.
        return String.format("#%d, %s", code, info);
    }
}
