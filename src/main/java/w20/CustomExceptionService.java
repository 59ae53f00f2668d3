/*
 * Process-wide reporter that limits custom exception reports per name. init sets a per-key limit
 * and a fresh count map. report counts the name and, while under the limit, builds and dispatches
 * an exception report inside a BackgroundTask. report does nothing until init has run, and calling
 * init again discards all counts.
 */
package w20;

import androidx.annotation.NonNull;

import c30.ServiceLogger;
import c30.StringUtils;

import com.didichuxing.mas.sdk.quality.report.collector.customexception.CustomExceptionLevel;

import java.util.HashMap;
import java.util.Map;

import y20.ExceptionDispatcher;
import y20.ExceptionReport;
import y20.ExceptionReportFactory;

import z20.BackgroundTask;

public class CustomExceptionService {
    public Map<String, Integer> keyCounts;
    /**
     * Limit on reports per key. Because counting starts at 0, a limit of 50 lets occurrences 0 to
     * 49 through and drops the rest, and a limit of 0 blocks everything.
     */
    public int MAX_EXCEPTION_NUM = 50;
    public boolean isInit = false;

    /**
     * The holder class creates the single instance when getInstance first touches it, relying on
     * JVM class initialization.
     */
    public static class InstanceHolder {
        public static final CustomExceptionService instance = new CustomExceptionService();

        public static CustomExceptionService getInstance() {
            return instance;
        }
    }

    public static CustomExceptionService getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(int maxExceptionNum) {
        this.MAX_EXCEPTION_NUM = maxExceptionNum;
        this.keyCounts = new HashMap<>();
        this.isInit = true;
    }

    // Returns how often the key was seen before, or -1 when counting is not possible
    public final int countKey(String key) {
        Map<String, Integer> counts = this.keyCounts;
        if (counts == null || key == null) {
            return -1;
        }
        if (counts.containsKey(key)) {
            int count = this.keyCounts.get(key).intValue() + 1;
            this.keyCounts.put(key, count);
            return count;
        }
        this.keyCounts.put(key, 0);
        return 0;
    }

    /**
     * Synchronized so that count updates from concurrent callers do not interleave.
     */
    public synchronized void report(final String name, @NonNull final String message, final CustomExceptionLevel level, final Throwable throwable, final Map<String, String> extraInfo) {
        if (!this.isInit) {
            ServiceLogger.log("CustomExceptionService is no init");
            return;
        }
        if (this.keyCounts == null) {
            ServiceLogger.log("CustomExceptionService customKeyMap is null");
            return;
        }
        String truncatedName = StringUtils.truncate(name, 1024);
        // Names pass through StringUtils.truncate with 1024 before counting, and all null names
        // share one key.
        final String key = name == null ? "" : truncatedName;
        int count = countKey(key);
        if (count != -1 && count < this.MAX_EXCEPTION_NUM) {
            new BackgroundTask() {
                @Override // z20.BackgroundTask
                public void run() {
                    ExceptionReport exceptionReport = ExceptionReportFactory.create(key, StringUtils.truncate(message, 1024), throwable, extraInfo);
                    // Maps the level to its lowercase label, and any other value leaves the
                    // report's level as the factory set it.
                    switch (level) {
                        case INFO:
                            exceptionReport.setLevel("info");
                            break;
                        case WARN:
                            exceptionReport.setLevel("warn");
                            break;
                        case ERROR:
                            exceptionReport.setLevel("error");
                            break;
                        case CRITICAL:
                            exceptionReport.setLevel("critical");
                            break;
                        default:
                            break;
                    }
                    ExceptionDispatcher.dispatch(exceptionReport);
                }
            }.submitSelf();
        }
    }
}
