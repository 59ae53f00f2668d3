/*
 * Holds immutable request settings: a tag, a name, an initial delay, keep-alive and timeout
 * durations each paired with its own TimeUnit, a poll interval, connection and buffer limits, an
 * enabled flag and a retry limit. One of the two constructors fixes the values, and the duration
 * getters convert to milliseconds or seconds on each call.
 */
package m10;

import java.util.concurrent.TimeUnit;

public final class RequestConfig {
    /**
     * Shared instance holding the default values, usable wherever a config is required but none
     * was given.
     */
    public static final RequestConfig NULL = new RequestConfig();
    public final long initialDelay;
    public final Object tag;
    public final String name;
    public final long pollInterval;
    public final long keepAlive;
    public final long timeout;
    public final TimeUnit keepAliveUnit;
    public final TimeUnit timeoutUnit;
    public final int maxConnections;
    public final int bufferSize;
    public final boolean enabled;
    public final int retryLimit;

    public RequestConfig() {
        this.tag = null;
        this.name = null;
        this.initialDelay = 0;
        this.keepAlive = 60;
        this.keepAliveUnit = TimeUnit.SECONDS;
        this.timeout = 600;
        // Copies keepAliveUnit, so the default timeout is 600 seconds; this line must stay after
        // keepAliveUnit is assigned.
        this.timeoutUnit = keepAliveUnit;
        this.pollInterval = 1000;
        this.maxConnections = 50;
        this.bufferSize = 1024;
        this.enabled = true;
        this.retryLimit = 10;
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public long getTimeoutMillis() {
        // With the defaults this gives 600 s = 600000 ms; TimeUnit.convert saturates at
        // Long.MAX_VALUE or Long.MIN_VALUE instead of overflowing.
        return TimeUnit.MILLISECONDS.convert(timeout, timeoutUnit);
    }

    public Object getTag() {
        return tag;
    }

    public long getTimeoutSeconds() {
        // Conversion to a coarser unit truncates, so a timeout of 1500 in MILLISECONDS reports 1
        // second.
        return TimeUnit.SECONDS.convert(timeout, timeoutUnit);
    }

    public long getKeepAliveMillis() {
        return TimeUnit.MILLISECONDS.convert(keepAlive, keepAliveUnit);
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public long getKeepAliveSeconds() {
        return TimeUnit.SECONDS.convert(keepAlive, keepAliveUnit);
    }

    @Override
    public String toString() {
        // Prints only the tag, so a null tag yields the text null.
        return tag + "";
    }

    /**
     * Stores every argument as given, with no range or null checks.
     */
    public RequestConfig(Object tag, String name, long initialDelay, long keepAlive, TimeUnit keepAliveUnit, long timeout, TimeUnit timeoutUnit, long pollInterval, int maxConnections, int bufferSize, boolean enabled, int retryLimit) {
        this.tag = tag;
        this.name = name;
        this.initialDelay = initialDelay;
        this.keepAlive = keepAlive;
        this.keepAliveUnit = keepAliveUnit;
        this.timeout = timeout;
        this.timeoutUnit = timeoutUnit;
        this.pollInterval = pollInterval;
        this.maxConnections = maxConnections;
        this.bufferSize = bufferSize;
        this.enabled = enabled;
        this.retryLimit = retryLimit;
    }
}
