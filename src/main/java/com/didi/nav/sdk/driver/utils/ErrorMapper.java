package com.didi.nav.sdk.driver.utils;

/**
 * Turns the route server's error message into the error code the navigation shows.
 */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    /** The message's number, -1 when it is none. */
    public static int toErrorCode(String message) {
        if (message == null) {
            return -1;
        }
        try {
            return Integer.parseInt(message.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
