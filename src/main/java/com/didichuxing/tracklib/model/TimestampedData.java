package com.didichuxing.tracklib.model;

/**
 * A sample the tracker keeps in its time-window caches: it carries the wall-clock time it was
 * taken and expires once it is older than a cache window.
 */
public abstract class TimestampedData {

    public long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** Expired once its age reaches the window, as {@code q50.Utils.isCacheExpired} counts it. */
    public boolean isExpire(long expireMillis) {
        return System.currentTimeMillis() - timeStamp >= expireMillis;
    }
}
