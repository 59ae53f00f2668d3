package trace;

import logging.Logger;

/** Log lines (tag, message) of the voice views into the app's log. */
public final class LogProxy {
    private static final LogProxy INSTANCE = new LogProxy();

    public static LogProxy getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Logger.getInstance().d(tag, message);
    }
}
