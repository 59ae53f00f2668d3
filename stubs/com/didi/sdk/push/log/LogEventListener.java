/*
 * Part of the push stand-in (stands in for the maker's push SDK, its log): the SDK tells each
 * LogEventListener of the registry the lines of its own log, as it writes them (the connection
 * coming up or going down, a message received or sent).
 */
package com.didi.sdk.push.log;

public interface LogEventListener {

    void onLogEvent(String line);
}
