/*
 * Part of the push stand-in (stands in for the maker's push SDK, its connection-state display):
 * the registry's LogEventStateHandler, the last of the push log's listeners. It follows the long
 * connection's state that the log lines tell ("connection up", "connection down, code N") and
 * writes each change of it to the device log (tag "DPushState"); other lines leave it as it is.
 */
package com.didi.sdk.push.ui;

import android.util.Log;

import com.didi.sdk.push.log.LogEventListener;

public class LogEventStateHandler implements LogEventListener {

    private static final String CONNECTION = "connection ";

    /** The state last told, shared by every instance the registry builds; null before the first. */
    private static String state;

    @Override
    public void onLogEvent(String line) {
        if (line == null || !line.startsWith(CONNECTION)) {
            return;
        }
        String now = line.substring(CONNECTION.length());
        synchronized (LogEventStateHandler.class) {
            if (now.equals(state)) {
                return;
            }
            state = now;
        }
        Log.i("DPushState", "push connection " + now);
    }
}
