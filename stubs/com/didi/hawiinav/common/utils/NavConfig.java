package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the guidance SDK's switches (com.didi.hawiinav.common.utils.NavConfig): whether
 * fused positioning feeds guidance (off: the stand-in location engine gives plain fixes).
 */
public final class NavConfig {
    private static volatile boolean flpEnabled;
    /** The brief voice package's address, file name and MD5 as the remote config gives them (null: the caller's default). */
    public static volatile String briefPkgUrl;
    public static volatile String briefPkgFileName;
    public static volatile String briefPkgMd5;

    private NavConfig() {
    }

    public static boolean isFlpEnabled() {
        return flpEnabled;
    }

    public static void setFlpEnabled(boolean enabled) {
        flpEnabled = enabled;
    }

    /** Whether the message switch builds the V3 engine adapter (off: the V2 one). */
    public static boolean useNaviSDKV3ForEngine() {
        return false;
    }

    /** How long attaching a fix may take, in ms, before the GPS feed counts as blocked. */
    public static long getGpsBlockThreshold() {
        return 3000L;
    }

    /** Whether voice prompts carry the engine's event id (off in the stand-in). */
    public static boolean isVoiceEventIdEnabled() {
        return false;
    }

    public static String getBriefPkgUrl(String defaultValue) {
        return briefPkgUrl != null ? briefPkgUrl : defaultValue;
    }

    public static String getBriefPkgFileName(String defaultValue) {
        return briefPkgFileName != null ? briefPkgFileName : defaultValue;
    }

    public static String getBriefPkgMd5(String defaultValue) {
        return briefPkgMd5 != null ? briefPkgMd5 : defaultValue;
    }
}
