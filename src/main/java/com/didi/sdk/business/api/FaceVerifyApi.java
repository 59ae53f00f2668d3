package com.didi.sdk.business.api;

/**
 * The app's face and voice check service (qn.FaceVerifyService implements it over the face engine)
 * and the requests, parameters, results and callbacks its callers share. VerifyManager and
 * FaceVerifyRpc hand a check to the registered service.
 */
public interface FaceVerifyApi {

    /** The face engine's result code of a check the server could not do. */
    int RESULT_CODE_SERVER_ERROR = 3;
    /** The result code of a check that no face engine could run. */
    int RESULT_CODE_UNAVAILABLE = -1;

    void setHost(FaceVerifyHost host);

    FaceVerifyHost getHost();

    void requestFaceToken(FaceParam param, ErrorCallback callback);

    void verifyFace(VerifyParam param, VerifyResultListener resultListener);

    void collectFace(FaceParam param, CollectCallback callback);

    void collectAudio(AudioParam param, AudioCallback callback);

    boolean isValidParam(VerifyParam data);

    /** A face check asked for by the server: its business code and face session. */
    class Request {
        public int bizCode;
        public String faceSession;

        public static class Builder {
            private final Request request = new Request();

            public Builder setBizCode(int bizCode) {
                request.bizCode = bizCode;
                return this;
            }

            public Builder bizCode(int bizCode) {
                return setBizCode(bizCode);
            }

            public Builder setFaceSession(String faceSession) {
                request.faceSession = faceSession;
                return this;
            }

            public Builder faceSessionId(String faceSession) {
                return setFaceSession(faceSession);
            }

            public Request build() {
                return request;
            }
        }
    }

    /** A face check with the texts shown before it. */
    class FaceRequest extends Request {
        public String title;
        public String content;

        public static class Builder {
            private final FaceRequest request = new FaceRequest();

            public Builder setTitle(String title) {
                request.title = title;
                return this;
            }

            public Builder setContent(String content) {
                request.content = content;
                return this;
            }

            public Builder setBizCode(int bizCode) {
                request.bizCode = bizCode;
                return this;
            }

            public Builder setFaceSession(String faceSession) {
                request.faceSession = faceSession;
                return this;
            }

            public FaceRequest build() {
                return request;
            }
        }
    }

    /** A voice check: its business code, voice session and the driver's token. */
    class VoiceRequest {
        public int bizCode;
        public String voiceSession;
        public String token;
    }

    /** Whether a check passed. */
    class Result {
        public boolean isSuccess;

        public Result(boolean success) {
            this.isSuccess = success;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }

    /** The face engine's result of a check: passed when its face result code is 0. */
    class FaceResult {
        public String sessionId;
        public int faceResultCode = RESULT_CODE_UNAVAILABLE;
        public int resultCode = RESULT_CODE_UNAVAILABLE;
        public int subCode;
        public String resultMessage;

        public boolean isSuccess() {
            return faceResultCode == 0;
        }
    }

    /** A check a dialog button starts: business code, driver token and the check's id. */
    class Params {
        public int bizCode;
        public String token;
        public String greatId;
        public boolean isDebug;
    }

    /** A voice check a dialog button starts. */
    class VoiceParams {
        public int bizCode;
        public String voiceSession;
        public String token;
    }

    /** A face collection (or its token request). */
    class CollectParams {
        public int bizCode;
        public String token;
        public String greatId;
        public boolean isIgnoreResultNotify;
    }

    /** A face collection as the service takes it. */
    class FaceParam extends CollectParams {
    }

    /** A voice collection. */
    class AudioParams {
        public int bizCode;
        public String token;
        public String voiceSession;
    }

    /** A voice collection as the service takes it. */
    class AudioParam extends AudioParams {
    }

    /** A face check's start: the texts shown first, the session and the user's data. */
    class FaceStartParams {
        public int bizCode;
        public String accessToken;
        public String sessionId;
        public String userInfo;
        public String guideNotesTitle;
        public String guideNotesContent;
        public boolean isSkipCheck;
    }

    /** A face check as the service takes it. */
    class VerifyParam extends FaceStartParams {
    }

    interface TokenCallback {
        void onResult(int code);
    }

    interface ErrorCallback {
        void onError(int code);
    }

    interface CollectCallback {
        void onResult(int code, boolean success);
    }

    interface AudioCallback {
        void onResult(boolean success);
    }

    interface FaceVerifyCallback {
        void onResult(FaceResult result);
    }

    interface VerifyResultListener {
        void onResult(FaceResult result);
    }
}
