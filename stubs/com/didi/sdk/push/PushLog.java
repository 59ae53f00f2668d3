/*
 * Part of the push stand-in (stands in for the maker's push SDK, its log): the level below which
 * the push SDK's log lines are dropped (3 debug ... 8 none); its debug lines go to the Android log.
 */
package com.didi.sdk.push;

public final class PushLog {

    private static volatile int level = 8;

    private PushLog() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }

    /** A debug line of the push SDK's log: written while the level lets debug lines through (3). */
    public static void d(String tag, String msg) {
        if (level <= 3) {
            android.util.Log.d(tag, msg);
        }
    }
}
