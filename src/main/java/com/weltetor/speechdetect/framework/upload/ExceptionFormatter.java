package com.weltetor.speechdetect.framework.upload;

/**
 * The text of a failed upload's exception as the detector's tracker reports it: the exception's
 * class and its message.
 */
public final class ExceptionFormatter {

    private ExceptionFormatter() {
    }

    public static String format(Exception e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
