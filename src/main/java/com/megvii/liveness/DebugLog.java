package com.megvii.liveness;

/**
 * SDK 的参数检查工具。
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static <T> T checkNotNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    public static int checkArgument(int n, String name) {
        if (n < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return n;
    }
}
