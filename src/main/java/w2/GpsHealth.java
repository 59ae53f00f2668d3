/*
 * Accumulates GPS quality counters between a markStart call and a reportAndReset call. Weak-signal
 * events and lag samples arrive through handleEvent or the direct add methods. reportAndReset
 * copies them into a stats map, zeroes them and hands the map to StatReporter.
 */
package w2;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.StatReporter;

import java.util.Map;

public final class GpsHealth {
    /**
     * These values match the type codes that handleEvent tests.
     */
    public static final int GPS_DELAY = 2;
    public static final int GPS_WEAK = 1;
    public long weakGpsCount = 0;
    public long lagTotal = 0;
    public long lagCount = 0;
    public long startTime = 0;

    public void countWeakGps() {
        this.weakGpsCount++;
    }

    // type 1: weak GPS signal; type 2: GPS delay, data carries the lag as a Long
    public void handleEvent(int type, @Nullable Object data) {
        if (type == 1) {
            countWeakGps();
        } else if (type == 2 && (data instanceof Long)) {
            addLagTime(((Long) data).longValue());
        }
    }

    public void markStart() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void addLagTime(long lag) {
        this.lagTotal += lag;
        this.lagCount++;
    }

    public void reportAndReset(Map<String, Long> stats, String eventName) {
        if (stats == null) {
            HWLog.log("nv", "Gps Health is null.");
            return;
        }
        stats.put("weak_gps", Long.valueOf(this.weakGpsCount));
        long count = this.lagCount;
        // Average lag uses integer division and is -1 when no samples arrived; for example, a
        // total of 350 over 3 samples gives 116.
        stats.put("lag_av", Long.valueOf(count == 0 ? -1L : this.lagTotal / count));
        stats.put("lag_cnt", Long.valueOf(this.lagCount));
        // Stays 0 unless markStart ran since the last reset.
        stats.put("start_time", Long.valueOf(this.startTime));
        stats.put("end_time", Long.valueOf(SystemClock.elapsedRealtime()));
        // Counters reset before the report is sent, while a null map returns earlier and keeps
        // them.
        this.weakGpsCount = 0L;
        this.lagTotal = 0L;
        this.lagCount = 0L;
        this.startTime = 0L;
        StatReporter.report(eventName, stats);
    }
}
