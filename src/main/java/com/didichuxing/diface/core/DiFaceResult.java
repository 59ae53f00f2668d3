package com.didichuxing.diface.core;

import java.util.Map;

/**
 * The outcome of a face check: its session id and result code, with the code the face service
 * reports (faceResultCode, 0 when the check passed) and the server-style result/sub code and
 * message (FaceVerifyHelper hands these on; USER_TOKEN_INVALIDATE tells of an expired ticket).
 * Codes 0 to 9 are passes (the login module's face callbacks take 0..9 as passed), failures 100 on;
 * 102 is the user leaving the check (the face component and the liveness page say so).
 */
public class DiFaceResult {

    public enum ResultCode {
        SUCCESS(0, 0, 0, "success"),
        SUCCESS_ACCORDDING_APOLLO(1, 0, 1, "success by allow list"),
        FAILED(100, 1, 0, "failed"),
        FAILED_SERVER_ERROR(101, 3, 0, "server error"),
        FAILED_COMPARE_FAILED(115, 1, 1, "face compare failed"),
        FAILED_OVER_TIMES(103, 1, 2, "too many attempts"),
        FAILED_USER_INFO_NOT_COMPELETE(104, 1, 3, "user info incomplete"),
        FAILED_PARAM_INCORRECT(105, 2, 0, "param incorrect"),
        FAILED_SDK_NOT_INITIALIZED(106, 2, 1, "sdk not initialized"),
        FAILED_IO_EXCEPTION(107, 2, 2, "io exception"),
        FAILED_ALPHA_SDK(108, 2, 3, "liveness engine failed"),
        FAILED_FACE_AGREEMENT_DENY(109, 4, 0, "agreement denied"),
        FAILED_APPEAL_UNDERWAY(110, 5, 0, "appeal underway"),
        FAILED_APPEAL_FAILED(111, 5, 1, "appeal failed"),
        FAILED_APPEAL_NET_ERROR(112, 5, 2, "appeal network error"),
        FAILED_APPEAL_SUCCESS_CAN_RETRY(113, 5, 3, "appeal passed, retry"),
        FAILED_TIME_OUT_EXIT(114, 6, 0, "timed out"),
        FAILED_BIOASSAY_FAILED(116, 1, 4, "liveness failed"),
        FAILED_SDK_AUTHORIZE(117, 2, 4, "camera could not be opened"),
        USER_CANCEL(102, 7, 0, "user cancelled"),
        USER_PERMISSION_NOT_GRANTED(201, 7, 1, "camera permission not granted"),
        USER_TOKEN_INVALIDATE(202, 8, 0, "token invalid"),
        ERROR_UNEXPECTED(999, 9, 0, "unexpected error");

        public final int code;
        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int code, int resultCode, int subCode, String resultMessage) {
            this.code = code;
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return resultMessage;
        }
    }

    public String sessionId;
    public final ResultCode resultCode;
    public Map<String, Object> data;

    public DiFaceResult(ResultCode resultCode) {
        this(null, resultCode);
    }

    public DiFaceResult(String sessionId, ResultCode resultCode) {
        this.sessionId = sessionId;
        this.resultCode = resultCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public int faceResultCode() {
        return resultCode.getCode();
    }

    public int getFaceResultCode() {
        return faceResultCode();
    }
}
