/*
 * Stand-in for the MAS SDK's log printer (outside code): the listener the app hands it gets the
 * SDK's log lines; this stand-in writes none.
 */
package trace;

public final class LogPrinter {

    public interface IPrintLogListener {
        void printLog(int priority, String msg, Throwable tr);
    }

    public static IPrintLogListener iPrintLogListener;

    private LogPrinter() {
    }
}
