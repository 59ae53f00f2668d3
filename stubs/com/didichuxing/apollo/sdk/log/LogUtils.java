/*
 * Stand-in for the Apollo remote-toggle SDK's log (outside code): a line goes to the delegate the app
 * installed (Apollo.setLogDelegate), else nowhere.
 */
package com.didichuxing.apollo.sdk.log;

public final class LogUtils {

    public static volatile ILogDelegate delegate;

    private LogUtils() {
    }

    public static void log(String message) {
        ILogDelegate current = delegate;
        if (current != null) {
            current.log(message);
        }
    }
}
