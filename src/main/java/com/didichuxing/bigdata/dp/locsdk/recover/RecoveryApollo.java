/*
 * Supplies each dispatcher thread's crash-recovery limits and keeps its restart history. getConfig
 * builds a Config once per thread from an experiment string keyed by the thread's mKey, falls back
 * to defaults, and caches the result in threadConfigs. getRestartDelay reads and caches one delay
 * in the same way. Config.recoveryImmediately drops restart timestamps older than the retry window
 * and allows another restart while the remaining count is within the limit. recordRecovery then
 * appends the new timestamp, so callers check first and record after restarting.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

class RecoveryApollo {
    public boolean allowRecovery;

    public static final int DEFAULT_MAX_RETRY_DURATION = 60000; // 60s
    public static final boolean DEFAULT_ALLOW_RECOVERY = true;
    public static final int DEFAULT_MAX_RETRY_TIMES = 3;

    public int restartDelay = -1;
    /**
     * Holds one Config per thread, filled lazily by getConfig and never replaced, so the toggle is
     * read only on each thread's first crash. The map has no locking.
     */
    public final Map<ThreadDispatcher.DidiThread, Config> threadConfigs;

    public RecoveryApollo() {
        threadConfigs = new HashMap<>();
    }

    @MainThread
    public @NonNull
    Config getConfig(@NonNull ThreadDispatcher.DidiThread didiThread) {
        Config config = threadConfigs.get(didiThread);

        if (config == null) {
            // The Config keeps the defaults of recovery allowed, 3 retries and 60000 ms when the
            // toggle is off. It also keeps them when the parameter is absent and the empty default
            // string comes back.
            IToggle apollo = ApolloProxy.getRecoveryStrategyToggle();
            if (apollo.allow()) {
                String configValue = apollo.getExperiment().getStringParam(didiThread.mKey, "");
                config = new Config(didiThread, configValue);
            } else {
                config = new Config(didiThread);
            }
            threadConfigs.put(didiThread, config);
            log("ThreadStrategy init: " + didiThread + ", " + config);
        }

        return config;
    }

    public int getRestartDelay() {
        // -1 marks the delay as not yet read. The first call stores the experiment value, or 1000
        // ms, and later calls return it without checking the toggle again.
        if (restartDelay < 0) {
            IToggle apollo = ApolloProxy.getRecoveryStrategyToggle();
            int delay = 1000;
            if (apollo.allow()) {
                delay = apollo.getExperiment().getIntParam("lm_restart_delay_time", 1000);
            }
            restartDelay = delay;
        }
        return restartDelay;
    }

    public final void log(String msg) {
        LogHelper.log(msg);
        msg = "RecoveryApollo " + msg;
        Utils.logMessage(msg);
    }

    public static class Config {
        public final ThreadDispatcher.DidiThread didiThread;
        public boolean allowRecovery;
        public int maxRetryTimes;
        public int maxRetryDuration;

        public final LinkedList<Long> recoveryRecordList;

        {
            allowRecovery = DEFAULT_ALLOW_RECOVERY;
            maxRetryTimes = DEFAULT_MAX_RETRY_TIMES;
            maxRetryDuration = DEFAULT_MAX_RETRY_DURATION;
            recoveryRecordList = new LinkedList<>();
        }

        public Config(@NonNull ThreadDispatcher.DidiThread didiThread) {
            this.didiThread = didiThread;
        }

        /**
         * Parses strategy as allow,maxRetryTimes,maxRetryDuration; for example, "1,3,60000" gives
         * recovery allowed, 3 retries and 60000 ms. With fewer than three comma-separated parts
         * the defaults stay, and extra parts are ignored. Each part goes to parseIntOrDefault with
         * 0 as the default, and any first value other than 1 turns recovery off.
         */
        public Config(@NonNull ThreadDispatcher.DidiThread didiThread, @NonNull String strategy) {
            this.didiThread = didiThread;

            if (!TextUtils.isEmpty(strategy)) {
                String[] units = strategy.split(",");
                if (units.length >= 3) {
                    allowRecovery = Utils.parseIntOrDefault(units[0], 0) == 1;
                    maxRetryTimes = Utils.parseIntOrDefault(units[1], 0);
                    maxRetryDuration = Utils.parseIntOrDefault(units[2], 0);
                }
            }
        }

        @MainThread
        public void recordRecovery() {
            // Timestamps are appended in call order, so the list stays oldest-first, which the
            // pruning loop in recoveryImmediately relies on.
            recoveryRecordList.add(System.currentTimeMillis());
            log("ThreadStrategy of " + didiThread + " record, to: " + recoveryRecordList);
        }

        public final void log(String msg) {
            LogHelper.log(msg);
            Utils.logMessage("RecoveryApollo " + msg);
        }

        @MainThread
        public boolean recoveryImmediately() {
            String msg = "ThreadStrategy of " + didiThread
                    + " recoveryImmediately, isAllowRecovery: " + allowRecovery
                    + ", mMaxRetryTimes:" + maxRetryTimes;

            boolean ret = allowRecovery;
            if (ret) {
                msg += ", before: " + recoveryRecordList;
                // 先保存最近的时间点
                long current = System.currentTimeMillis();
                // 淘汰掉过期的数据
                while (!recoveryRecordList.isEmpty()) {
                    long first = recoveryRecordList.getFirst();
                    // Only the oldest entries are removed, and the loop stops at the first one
                    // still inside the window. Example: with maxRetryDuration 60000, records at 0,
                    // 30000 and 50000, and now 70000, the entry at 0 is popped (70000 > 60000) and
                    // two remain.
                    if (current - first > maxRetryDuration) {
                        recoveryRecordList.pop();
                    } else {
                        break;
                    }
                }
                msg += ", after: " + recoveryRecordList;
                // Continuing the example, 2 <= 3 gives true. A restart is still allowed when the
                // count equals the limit, because this attempt is recorded only afterwards.
                ret = recoveryRecordList.size() <= maxRetryTimes;
            }

            log(msg + ", ret:" + ret);
            return ret;
        }

        public boolean isAllowRecovery() {
            return allowRecovery;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "mDidiThread=" + didiThread +
                    ", mAllowRecovery=" + allowRecovery +
                    ", mMaxRetryTimes=" + maxRetryTimes +
                    ", mMaxRetryDuration=" + maxRetryDuration +
                    ", mRecoveryRecordList=" + recoveryRecordList +
                    '}';
        }
    }
}
