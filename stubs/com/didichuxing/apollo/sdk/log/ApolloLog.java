/*
 * Stand-in for the Apollo remote-toggle SDK's log record (outside code): the values of one SDK event,
 * read by the app's reporter.
 */
package com.didichuxing.apollo.sdk.log;

import java.util.Map;

public class ApolloLog {

    private final Map<String, Object> values;

    public ApolloLog(Map<String, Object> values) {
        this.values = values;
    }

    /** The event's values. */
    public Map<String, Object> getValues() {
        return values;
    }
}
