package com.didi.sdk.business.api;

/**
 * The business settings the face check's SDK entry (faceverify.FaceVerifyHelper) reads: the
 * server host and app id the face and collection SDKs start with, and the listener that hears
 * their results (none unless the app sets one).
 */
public final class BusinessEnv {

    public static final BusinessEnv instance = new BusinessEnv();

    public final Config config = new Config();

    public static final class Config {
        public String appId;
        public StatListener statListener;

        /** The configured server (the backend stand-in in runs and tests), read from the settings. */
        public String getHost() {
            return HostResolver.getInstance().getServerBase();
        }
    }

    /** Hears the face SDKs' results: a brick or collection code, a server error, a face failure. */
    public interface StatListener {
        void reportCode(int bizCode, int code, String greatId);

        void reportError(int bizCode, int code, String sessionId);

        void reportFailure(int bizCode, String sessionId, FaceVerifyApi.FaceResult result);
    }

    private BusinessEnv() {
    }
}
