package numbers;

/** Number helpers: a value kept within 0 and a maximum. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** value, or max when it is larger, or 0 when it is negative. */
    public static long clamp(long value, long max) {
        return Math.max(0L, Math.min(value, max));
    }
}
