package xy;

/**
 * Where the GNSS log's lines go (GnssLog's sink).
 */
public interface LogSink {
    void log(String message);

    void debug(String message);
}
