/*
 * String-based logging sink with three levels: log, error and info.
 */
package f1;

public interface LogSink {
    void log(String msg);
    void error(String msg);
    void info(String msg);
}
