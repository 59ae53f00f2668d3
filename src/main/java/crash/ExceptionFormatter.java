/*
 * Joins uncaught-exception handling with turning a throwable into report text.
 */
package crash;

public interface ExceptionFormatter extends Thread.UncaughtExceptionHandler {
    String formatException(Throwable ex);

}
