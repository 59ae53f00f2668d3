package logger;

/**
 * The face SDK's log when the host sets none: each line goes to the app's log.
 */
public class DefaultLogger {

    public void log(String tag, String message) {
        logging.Logger.log(tag, message);
    }
}
