/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the SDK's
 * build and mode switches, read by its detector, pages and controllers. A release build of the
 * SDK: no debug key or debug texts, not in private mode, short recording.
 */
package com.megvii.liveness;

public final class DebugConfig {

    /** A debug build of the SDK (the detector then uses its fixed debug key). */
    public static boolean enabled = false;
    /** The pages show their debug texts. */
    public static boolean debugMode = false;
    /** The private-deployment mode (MegLivePrivateManager) rather than the public one. */
    public static boolean privateMode = false;
    /** The long recording mode (RecordMode.MODE_LONG). */
    public static boolean longRecordMode = false;
    /** The flag the native codec takes when it seals the SDK's event records. */
    public static boolean key = false;

    private DebugConfig() {
    }
}
