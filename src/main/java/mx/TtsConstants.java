/*
 * Holds integer constants: parameter IDs, a language value and error codes grouped in a nested
 * class.
 */
package mx;

public class TtsConstants {
    /**
     * 设置参数ID相关
     */
    public static final int TTS_PARAM_VOLUME   = 1;
    public static final int TTS_PARAM_SPEED    = 2;
    public static final int TTS_PARAM_LANGUAGE = 3;

    /**
     * 语言
     */
    public static final int LANGUAGE_EN = 2;

    /**
     * 错误码
     */
    public static class ErrorCodes {
        /**
         * Codes are not contiguous; no constant is defined for 6 or 8.
         */
        public static final int TTS_ERR_NONE            = 0;
        public static final int TTS_ERR_BUSY            = 1;
        public static final int TTS_ERR_UNINIT          = 2;
        public static final int TTS_ERR_MEMORY          = 3;
        public static final int TTS_ERR_PARMAM          = 4;
        public static final int TTS_ERR_RUN_TIME        = 5;
        public static final int TTS_ERR_TOO_MANY_TEXT   = 7;
        public static final int TTS_ERR_NO_TEXT         = 9;
    }
}
