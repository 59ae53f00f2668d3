package logging;

/** The verification SDK's event log: the key its events are uploaded under. */
public final class LogConfig {

    private static final String UPLOAD_KEY = "greatwall_sdk";

    private LogConfig() {
    }

    public static String getUploadKey() {
        return UPLOAD_KEY;
    }
}
