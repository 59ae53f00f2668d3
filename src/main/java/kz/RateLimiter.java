/*
 * Gates an action to at most one pass per interval and counts how many passes were allowed.
 */
package kz;

/**
 * 频率控制器，每个时间片段限制一次
 *
 */
public class RateLimiter {
    /**
     * 最小时间间隔
     */
    public final long interval;

    /**
     * 上一次执行时间
     */
    public long lastTime;
    /**
     * 执行次数
     */
    public int count;

    public RateLimiter(long timeInterval) {
        this.interval = timeInterval;
    }

    /**
     * 尝试执行
     *
     * @return false表示已执行，true表示仍在限制时间内
     */
    public boolean tryAcquire() {
        // With interval 1000 and lastTime 5000, a call at 5800 is blocked (800 is not > 1000). At
        // 6001 it passes, lastTime becomes 6001 and count rises by 1. A gap exactly equal to the
        // interval is still blocked.
        if (System.currentTimeMillis() - lastTime > interval) {
            lastTime = System.currentTimeMillis();
            count += 1;
            return false;
        }
        return true;
    }

    /**
     * 重置
     */
    public void reset() {
        this.lastTime = 0L;
        this.count = 0;
    }

    /**
     * 执行次数
     */
    public int getCount() {
        return count;
    }
}
