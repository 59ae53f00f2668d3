package e6;

/**
 * Source of wall-clock time, which sync() can adjust; a host page's timer also tells how long its
 * wake scene has left and hears when it ran out.
 */
public interface ClockSource {
    default long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    default void sync() {
    }

    /** The time the host's scene has left, in milliseconds; negative when none is running. */
    long getRemainingMillis();

    /** The host's scene ran out of time. */
    void onTimeout();
}
