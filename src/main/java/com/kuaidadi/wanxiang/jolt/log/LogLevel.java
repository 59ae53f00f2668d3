package com.kuaidadi.wanxiang.jolt.log;

/**
 * The bump-alert (jolt) logger's levels, numbered as its loggers number them
 * (zc0.AbstractLogger.LEVEL): error 1, warn 2, debug 3, info 4.
 */
public enum LogLevel {
    ERROR(1),
    WARN(2),
    DEBUG(3),
    INFO(4);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    /** The level of a number, or null for a number that is no level. */
    public static LogLevel fromInt(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return null;
    }
}
