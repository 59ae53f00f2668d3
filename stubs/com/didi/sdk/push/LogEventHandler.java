/*
 * Part of the push stand-in (stands in for the maker's push SDK, its log writer): the registry's
 * LogEventHandler, the first of the push log's listeners. It writes each line of the push SDK's
 * log to the device log (tag "DPush") when the level the app sets (PushLog.setLevel: 3 debug ...
 * 8 none) lets an info line through.
 */
package com.didi.sdk.push;

import android.util.Log;

import com.didi.sdk.push.log.LogEventListener;

public class LogEventHandler implements LogEventListener {

    private static final int INFO = 4;

    @Override
    public void onLogEvent(String line) {
        if (PushLog.getLevel() <= INFO) {
            Log.i("DPush", line);
        }
    }
}
