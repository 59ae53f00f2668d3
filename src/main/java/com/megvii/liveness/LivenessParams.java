package com.megvii.liveness;

/**
 * A liveness's parameters as a debug build sets them (LivenessUtils.buildFullToken reads them in
 * debug mode instead of the host's config): the kind of liveness and the settings of each kind.
 */
public class LivenessParams {

    /** The kind of liveness; code is the kind's number in the token. */
    public enum ActionType {
        ACTION(1),
        FLASH(2),
        COLOR(3),
        STILL(4);

        public final int code;

        ActionType(int code) {
            this.code = code;
        }
    }

    /** The settings of each kind; only those of the params' kind are sent. */
    public static class Settings {
        public boolean enabled;
        public int[] extraValues;
        public int level;
        public int actionCount;
        public int[] actionSequence;
        public int flashCount;
        public int flashDuration;
        public int colorCount;
        public int colorDuration;
        public int colorInterval;
        public int colorLevel;
        public int stillCount;
        public int stillDuration;
        public int stillInterval;
    }

    public ActionType actionType = ActionType.STILL;
    public Settings settings = new Settings();
    public ActionFlags flags = new ActionFlags();
    public boolean multipleFace;
    public boolean skipBestImage;
    public boolean isEnableRequestTrack;
    public int timeoutSeconds;
    public int maxRetryCount;
    public boolean tipsEnabled;
    public boolean soundEnabled;
    public boolean debugEnabled;

    public Settings getFaceDetectConfig() {
        return settings;
    }
}
