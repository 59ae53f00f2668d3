/*
 * All three methods do the same thing: they join tag and message with no separator and pass the
 * result to Log2.log.
 */
package com.didi.security.wireless;

import wv.Log2;

/**
 * 统一log
 */

public class Logger {

    public static void debug(String tag, String message) {

        Log2.log(tag + message);

    }

    public static void log(String tag, String message) {

        Log2.log(tag + message);

    }

    public static void info(String tag, String message) {

        Log2.log(tag + message);

    }




}
