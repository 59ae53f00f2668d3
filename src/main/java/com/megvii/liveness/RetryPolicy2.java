/*
 * Holds a retry limit and a timeout plus mutable state for the current attempt.
 */
package com.megvii.liveness;

public final class RetryPolicy2 {


    public final int maxRetries;

    public final long timeoutMs;

    public boolean retrying;

    public int retryCount;

    public long lastAttemptMs;

    public RetryPolicy2(int maxRetries, long timeoutMs) {
        // Negative inputs clamp to 0, e.g. -3 retries becomes 0.
        this.maxRetries = Math.max(0, maxRetries);
        this.timeoutMs = Math.max(0, timeoutMs);
    }

}
