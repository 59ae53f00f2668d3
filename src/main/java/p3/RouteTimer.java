/*
 * Tracks remaining time and distance for a Route as one overall Countdown plus per-key Countdowns
 * for points along it, held in entries. refresh moves currentKey forward. It marks every entry at
 * or before that key with the EXPIRED sentinel and resets the rest from the route totals.
 * setCountdown and updateCountdown write only into countdowns that are not expired, and they stamp
 * the update time through markUpdated. An expired countdown reports zero from its getters.
 */
package p3;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.Map;

public final class RouteTimer {

    /**
     * Sentinel written into timeSeconds and distance to mark a passed countdown.
     */
    public static final int EXPIRED = Integer.MIN_VALUE;

    /**
     * Holds the last key given to refresh; volatile makes each write visible to reads on other
     * threads.
     */
    public volatile int currentKey = -1;

    @SuppressLint("UseSparseArrays")
    public final Map<Integer, Countdown> entries = new HashMap<>();

    @NonNull
    public final Countdown countdown;

    public boolean updated;
    public long lastUpdateTime;

    public final Route route;

    public RouteTimer(Route route) {
        this.route = route;

        // Prefers the eta in seconds; when it is zero or less it uses route.time times 60, so time
        // 12 gives 720 seconds.
        this.countdown = route.etaTimeSecond > 0
                ? new Countdown(-1, route.etaTimeSecond, route.distance)
                : new Countdown(-1, route.time * 60, route.distance);
    }

    /**
     * 获取上一次更新时间
     *
     * @return 更新时间
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Clears updated first, so isUpdated stays false until the next successful update.
     */
    public void refresh(int key) {
        updated = false;
        currentKey = key;

        for (Map.Entry<Integer, Countdown> item : entries.entrySet()) {
            final Countdown entry = item.getValue();

            if (entry == null) {
                continue;
            }

            // 已经过的点标记为失效
            if (item.getKey() <= currentKey) {
                // After refresh(3), entries keyed 1, 2 and 3 expire while key 5 is reset, and the
                // expired ones then reject updateCountdown.
                entry.distance = EXPIRED;
                entry.timeSeconds = EXPIRED;
                continue;
            }

            // Each remaining entry gets the whole route's time and distance, and this also revives
            // an entry an earlier refresh expired if its key is now above currentKey.
            entry.setValues(route.time * 60, route.distance);
        }
    }

    /**
     * 当前剩余时间与距离
     *
     * @return 倒计时
     */
    public Countdown getCountdown() {
        return countdown;
    }


    public void resetCountdown() {
        // Resets from route.time times 60 rather than etaTimeSecond, and replaces any EXPIRED
        // values so setCountdown is accepted again.
        countdown.setValues(route.time * 60, route.distance);
    }

    /**
     * 路线中途点的剩余时间
     *
     * @param key 索引
     * @return 倒计时
     */
    public Countdown getEntry(int key) {
        // Returns null for a key with no entry.
        return entries.get(key);
    }

    public final void markUpdated() {
        if (!updated)
            updated = true;
        // The timestamp is refreshed on every call, not only on the first change of updated.
        lastUpdateTime = HWSystem.currentTime();
    }

    /**
     * 更新总剩余时间与距离
     *
     * @param timeInSeconds 秒
     * @param distance      米
     */
    public boolean setCountdown(int timeInSeconds, int distance) {
        // An expired main countdown takes no new values and leaves updated and lastUpdateTime as
        // they were.
        if (countdown.isExpired()) {
            return false;
        }

        markUpdated();
        countdown.timeSeconds = timeInSeconds;
        countdown.distance = distance;
        return true;
    }

    public boolean updateCountdown(int key, int timeInSeconds, int distance) {
        Countdown entry = entries.get(key);
        // Unknown keys and passed entries are rejected without touching the update state.
        if (entry == null || entry.isExpired()) {
            return false;
        }

        markUpdated();
        entry.distance = distance;
        entry.timeSeconds = timeInSeconds;

        return true;
    }

    /**
     * 清空缓存的剩余时间
     */
    public void clear() {
        // Leaves the main countdown, currentKey and updated unchanged.
        entries.clear();
    }

    /**
     * 是否更新过倒计时
     *
     * @return true 已更新, false 未更新
     */
    public boolean isUpdated() {
        return updated;
    }


    public static class Countdown {

        public final int key;

        public int distance;
        public int timeSeconds;

        public Countdown(int key, int timeSeconds, int distance) {
            this.key = key;
            this.timeSeconds = timeSeconds;
            this.distance = distance;
        }

        public int getKey() {
            return key;
        }

        public boolean isExpired() {
            // One field holding EXPIRED is enough to count as expired.
            return timeSeconds == EXPIRED || distance == EXPIRED;
        }

        public void setValues(int timeSeconds, int distance) {
            this.timeSeconds = timeSeconds;
            this.distance = distance;
        }

        public int getDistance() {
            // Hides the sentinel by reporting 0 while expired.
            return isExpired() ? 0 : distance;
        }

        public int getTimeSeconds() {
            return isExpired() ? 0 : timeSeconds;
        }

        /** A countdown has a value until it is passed. */
        public boolean hasValue() {
            return !isExpired();
        }
    }
}
