/*
 * Sink for log messages tagged with one of three priority codes.
 */
package ca;

/**
 * log interface.
 */
public interface LogCallback {
    int DEBUG_PRIORITY = 2;
    int KEY_PRIORITY = 1;
    int TEST_PRIORITY = 3;

    void onLog(int priority, String msg);
}
