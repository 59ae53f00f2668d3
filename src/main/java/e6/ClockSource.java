package e6;

/**
 * Source of wall-clock time, which sync() can adjust.
 */
public interface ClockSource {
    long currentTimeMillis();

    void sync();
}
