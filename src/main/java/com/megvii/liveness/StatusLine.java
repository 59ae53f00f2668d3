package com.megvii.liveness;

/**
 * HTTP 响应的状态行。
 */
public interface StatusLine {
    int getStatusCode();
}
