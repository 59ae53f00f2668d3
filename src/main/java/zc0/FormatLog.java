/*
 * Holds the output of MessageFormatter.format, which is the filled-in message plus an optional
 * Throwable. The Throwable stays null when the one-argument constructor is used.
 * AbstractLogger.logFormat reads both parts and passes them to log.
 */
package zc0;

public class FormatLog {
    public String message;
    public Throwable exception;

    public FormatLog(String message) {
        this.message = message;
    }

    public FormatLog(String message, Throwable exception) {
        this.message = message;
        this.exception = exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "FormatLog{" +
                "message='" + message + '\'' +
                ", exception=" + exception +
                '}';
    }
}
