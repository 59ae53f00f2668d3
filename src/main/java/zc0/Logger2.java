/*
 * Declares debug, info, warn and error calls, each in three forms: a message alone, a message with
 * a cause, and a template with arguments. AbstractLogger implements all of them.
 */
package zc0;

public interface Logger2 {

    void debug(Object message, Throwable cause);

    void debug(String template, Object... args);

    void info(Object message);

    void info(String template, Object... args);

    void error(Object message, Throwable cause);

    void error(String template, Object... args);

    void debug(Object message);

    void error(Object message);

    void warn(Object message, Throwable cause);

    void info(Object message, Throwable cause);

    void warn(Object message);

    void warn(String template, Object... args);
}
