/*
 * Stand-in for the maker's network library's log switch (outside code): keeps the log level (an
 * android.util.Log priority) and says whether a message of a level is logged.
 */
package netlog;

public final class NetLogManager {
    private static volatile int logLevel = 8;

    private NetLogManager() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static boolean isLoggable(int level) {
        return level >= logLevel;
    }
}
