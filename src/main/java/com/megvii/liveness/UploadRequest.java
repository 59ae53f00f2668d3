package com.megvii.liveness;

/**
 * How a liveness page ends without a passed detection, as the page hands it to the session's
 * reporter and the SDK's controller hands it to the host (code and message of onDetectFinish).
 */
public enum UploadRequest {
    /** The liveness was prepared: the page is to be opened (the pre-detect result). */
    PRESET_RESULT(1000, "SUCCESS"),
    /** The person left the page (its close button and quit dialog). */
    USER_CANCEL(1011, "USER_CANCEL"),
    /** The app went to the background during the detection. */
    GO_TO_BACKGROUND(1017, "GO_TO_BACKGROUND"),
    /** The camera could not be opened. */
    CAMERA_OPEN_FAIL(1012, "NO_CAMERA_PERMISSION"),
    /** The camera failed during the detection. */
    CAMERA_ERROR(1013, "DEVICE_NOT_SUPPORT"),
    /** The detection found no face that passed within its time. */
    LIVENESS_TIME_OUT(1008, "LIVENESS_TIME_OUT"),
    /** The liveness type's page is not on this phone. */
    NOT_SUPPORTED(1004, "MOBILE_PHONE_NOT_SUPPORT"),
    /** The page failed to set itself up. */
    D(1005, "LIVENESS_UNKNOWN_ERROR"),
    /** The page was put into a half-expanded (folded) screen. */
    M(1018, "SCREEN_FOLDED"),
    /** The page was opened in multi-window mode, which the config forbids. */
    N(1019, "MULTI_WINDOW_MODE");

    public final int code;
    public final String message;

    UploadRequest(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
