package com.didi.sdk.business.api;

/**
 * The app's log ({@link AppLogger}) under the short name some callers import: {@link #l()} hands it
 * out; its short-named members write an info line, an error line with its cause, and an error line.
 */
public final class s_2 {

    private static final s_2 INSTANCE = new s_2();

    private s_2() {
    }

    public static s_2 l() {
        return INSTANCE;
    }

    /** An info line. */
    public void hundredthirteencjtqtfcj(String message) {
        AppLogger.getLogger().info(message);
    }

    /** An error line with its cause. */
    public void hundredthirteentfkejwpi(String message, Throwable cause) {
        AppLogger.getLogger().error(message, cause);
    }

    /** An error line. */
    public void hundredthirteenagvtnveg(String message) {
        AppLogger.getLogger().error(message);
    }
}
