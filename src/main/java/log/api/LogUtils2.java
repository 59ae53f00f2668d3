/*
 * Declares an empty final class in the logging package, without members.
 */
package log.api;

public final class LogUtils2 {
}
