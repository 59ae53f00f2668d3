package com.didi.sdk.logging;

/** The level of a log line, lowest first. */
public enum Level {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
