package com.didi.safety.onesdk.business;

import ag.AccessLog;

/**
 * The access security step's log of how it packs its data (the zip of the original picture and the
 * recorded videos): each line goes to the access security log only when the caller's switch is on.
 */
public class SettingLogger {

    public void logFailure(boolean enabled, String message) {
        if (enabled) {
            AccessLog.logWarning(message);
        }
    }

    public void onDirCreateFailed(boolean enabled) {
        logFailure(enabled, "zip dir not created");
    }

    public void logZipResult(boolean enabled, boolean originalPic, boolean syncVideo1, boolean syncVideo2) {
        if (enabled) {
            AccessLog.logInfo("zip originalPic=" + originalPic + ", syncVideo1=" + syncVideo1
                    + ", syncVideo2=" + syncVideo2);
        }
    }

    /** The error a failed step hands on: the throwable's type and message. */
    public static String fromThrowable(Throwable t) {
        return t.getClass().getSimpleName() + ": " + t.getMessage();
    }
}
