/*
 * Forwards log and debug messages to one replaceable sink held by a shared singleton; with no sink
 * set, messages are dropped.
 */
package xy;

public class GnssLog {
    public LogSink sink;

    public static GnssLog getInstance() {
        return Holder.get();
    }

    public static class Holder {
        public static GnssLog get() {
            return INSTANCE;
        }

        public static GnssLog INSTANCE = new GnssLog();
    }

    public void logLine(String message) {
        // Reading the field once means a concurrent setSink(null) after the check cannot cause a
        // null call.
        LogSink log = sink;
        if (log != null) {
            log.log(message);
        }
    }

    public void debug(String message) {
        LogSink log = sink;
        if (log != null) {
            log.debug(message);
        }
    }

    public void setSink(LogSink log) {
        sink = log;
    }
}
