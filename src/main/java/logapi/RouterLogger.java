package logapi;

/**
 * Where the map router's warnings go (its logger, a provider of the app's service registry).
 */
public interface RouterLogger {
    void logWarn(String tag, String msg);
}
