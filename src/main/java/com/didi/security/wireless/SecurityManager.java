package com.didi.security.wireless;

/**
 * The security SDK's entry for the app's parts: events (an API's call and answer, a command the
 * security server pushes) go through the controller's thread to the security library, and a
 * collection asks the library for the data under a key.
 */
public final class SecurityManager {

    /** An event that an app API reports. */
    public static final int MSG_TYPE_REPORT = 1;
    /** A command that the security server pushes. */
    public static final int MSG_TYPE_COMMAND = 2;

    private SecurityManager() {
    }

    public static void report(String eventType, String eventData) {
        SecurityController.getInstance().post(new SecurityMessage(MSG_TYPE_REPORT, "wsg", eventType, eventData));
    }

    public static void reportByCmd(String command) {
        SecurityController.getInstance().post(new SecurityMessage(MSG_TYPE_COMMAND, "push", "cmd", command));
    }

    public static String collect(String key) {
        return SecurityLib.collect(key);
    }
}
