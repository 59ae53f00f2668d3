/*
 * Builds a Logger for a given tag; because it is functional, it can be a lambda.
 */
package log.api;

@FunctionalInterface
public interface LoggerFactory {
    Logger createLogger(String tag);
}
