/*
 * Part of the AlphaFace engine's stand-in (see LivenessV2Manager): a detection's settings as the
 * page builds them. The model, licence and score settings are kept for the engine, which has none
 * to load here.
 */
package com.didichuxing.sdk.alphaface.core.livenessV2;

public class LivenessV2Config {

    public String sessionId;
    public String modelPath;
    public String license;
    public double threshold;
    public double minScore;
    public int mode;
    public double smoothing;
    public int flag;
    public long frameIntervalMs = 75L;
    public int timeoutMillis = 10000;
    public int totalTimeoutMillis = 15000;
    public boolean antiAttack;
    public int actionCount = 3;
    public double scoreWeight;
    public double distanceWeight;
    public int version;
    public int[] actionSequence = new int[]{3, 1, 2, 4};
    public float minFaceSize;
    public float maxFaceSize;
    public float maxBrightness;
    public LivenessV2Listener listener;

    public static class Builder {
        private final LivenessV2Config config = new LivenessV2Config();

        public Builder setSessionId(String sessionId) { config.sessionId = sessionId; return this; }

        public Builder setModelPath(String modelPath) { config.modelPath = modelPath; return this; }

        public Builder setLicense(String license) { config.license = license; return this; }

        public Builder setThreshold(double threshold) { config.threshold = threshold; return this; }

        public Builder setMinScore(double minScore) { config.minScore = minScore; return this; }

        public Builder setMode(int mode) { config.mode = mode; return this; }

        public Builder setSmoothing(double smoothing) { config.smoothing = smoothing; return this; }

        public Builder setFlag(int flag) { config.flag = flag; return this; }

        public Builder setFrameIntervalMs(long ms) { config.frameIntervalMs = ms; return this; }

        public Builder setTimeoutMillis(int ms) { config.timeoutMillis = ms; return this; }

        public Builder setTotalTimeoutMillis(int ms) { config.totalTimeoutMillis = ms; return this; }

        public Builder setAntiAttack(boolean antiAttack) { config.antiAttack = antiAttack; return this; }

        public Builder setActionCount(int count) { config.actionCount = count; return this; }

        public Builder setScoreWeight(double weight) { config.scoreWeight = weight; return this; }

        public Builder setDistanceWeight(double weight) { config.distanceWeight = weight; return this; }

        public Builder setVersion(int version) { config.version = version; return this; }

        public Builder setActionSequence(int[] sequence) { config.actionSequence = sequence; return this; }

        public Builder setMinFaceSize(float size) { config.minFaceSize = size; return this; }

        public Builder setMaxFaceSize(float size) { config.maxFaceSize = size; return this; }

        public Builder setMaxBrightness(float brightness) { config.maxBrightness = brightness; return this; }

        public Builder setListener(LivenessV2Listener listener) { config.listener = listener; return this; }

        public LivenessV2Config build() {
            return config;
        }
    }
}
