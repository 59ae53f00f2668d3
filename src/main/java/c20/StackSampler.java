/*
 * Periodically records the stack of one target thread and keeps recent samples keyed by wall-clock
 * capture time. Each tick captures a trace, evicts the oldest entry when the map holds sampleLimit
 * entries, and stores the new one. getSampleStrings later pulls the samples inside a time window
 * as formatted text. SAMPLES is static, so every instance reads and writes the same map, and all
 * access to it synchronizes on the map itself.
 */
package c20;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import logging.Logger;

public class StackSampler extends PeriodicTask {

    public static final int MAX_SAMPLES = 100;

    public int sampleLimit;
    public Thread thread;
    /**
     * Insertion order is kept, so the first key is the earliest stored sample, which tick evicts.
     */
    public static final LinkedHashMap<Long, String> SAMPLES = new LinkedHashMap<>();

    public StackSampler(Thread thread, long interval) {
        this(thread, 100, interval);
    }

    public StackSampler(Thread thread, int sampleLimit, long interval) {
        super(interval);
        this.thread = thread;
        this.sampleLimit = sampleLimit;
    }

    public ArrayList<String> getSampleStrings(long startWallTime, long finishWallTime) {
        ArrayList<String> result = new ArrayList<String>();
        synchronized (SAMPLES) {
            Set<Long> sampleTimes = SAMPLES.keySet();
            for (Long sampleTime : sampleTimes) {
                // Both bounds are exclusive, so a sample taken exactly at startWallTime or
                // finishWallTime is left out.
                if (startWallTime < sampleTime && sampleTime < finishWallTime) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(report.ReportInfo.TIME_FORMATTER.format(sampleTime))
                            .append("\r\n\r\n")
                            .append(SAMPLES.get(sampleTime));
                    result.add(builder.toString());
                }
            }
        }
        return result;
    }

    @Override
    public void tick() {
        try {
            String stackTrace = this.captureStackTrace();
            synchronized (SAMPLES) {
                int size = SAMPLES.size();
                // Drop the oldest sample once the limit is reached
                if (size == this.sampleLimit && this.sampleLimit > 0) {
                    Iterator<Long> keys = SAMPLES.keySet().iterator();
                    if (keys.hasNext()) {
                        SAMPLES.remove(keys.next());
                    }
                }
                SAMPLES.put(System.currentTimeMillis(), stackTrace);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    public final String captureStackTrace() {
        com.didi.tools.performance.hook.ThreadSuspendHook.install();
        String fromJVM = "";
        Thread thread = this.thread;
        if (thread != null) {
            // On API level 31 the trace comes from JvmtiStackReader first. An empty result, or any
            // other API level, falls back to Thread.getStackTrace, with each frame on its own
            // CRLF-terminated line.
            if (Build.VERSION.SDK_INT == 31) {
                fromJVM = com.didi.tools.jvmti.jvmtiIntegration.JvmtiStackReader.getStackTrace(thread);
            }
            if (TextUtils.isEmpty(fromJVM)) {
                StringBuilder builder = new StringBuilder(2048);
                StackTraceElement[] traces = this.thread.getStackTrace();
                StackTraceElement[] result = traces;
                int len = traces.length;
                for (int i = 0; i < len; i++) {
                    StackTraceElement e = result[i];
                    builder.append(e.toString());
                    builder.append("\r\n");
                }
                fromJVM = builder.toString();
            }
            return fromJVM;
        }
        return fromJVM;
    }

}
