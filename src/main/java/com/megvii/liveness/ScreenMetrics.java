package com.megvii.liveness;

/**
 * SDK 的参数检查工具 (协议名、版本号)。
 */
public final class ScreenMetrics {

    private ScreenMetrics() {
    }

    public static String checkNotBlank(String s, String name) {
        if (s == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        if (s.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " may not be blank");
        }
        return s;
    }

    public static int checkNotNegative(int n, String name) {
        if (n < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return n;
    }
}
