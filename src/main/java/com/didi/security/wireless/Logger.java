package com.didi.security.wireless;

/**
 * 统一log
 */

public class Logger {

    /**
     * Both levels send the same text, tag and message joined with no separator.
     */
    public static void debug(String tag, String message) {

        WsgLogHolder.Log2.log(tag + message);

    }

    public static void info(String tag, String message) {

        WsgLogHolder.Log2.log(tag + message);

    }




}
