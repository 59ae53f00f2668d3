/*
 * Stand-in for the Apollo remote-toggle SDK's error record (outside code): an error's key and
 * message, read by the app's reporter.
 */
package com.didichuxing.apollo.sdk.log;

public class ApolloErrorLog {

    private final String key;
    private final String message;

    public ApolloErrorLog(String key, String message) {
        this.key = key;
        this.message = message;
    }

    /** The error's key. */
    public String getKey() {
        return key;
    }

    /** The error's message. */
    public String getMessage() {
        return message;
    }
}
