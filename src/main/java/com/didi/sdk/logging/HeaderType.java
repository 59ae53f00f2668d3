package com.didi.sdk.logging;

/** The header a logger writes before each line; loggers keep the one set on them. */
public enum HeaderType {
}
