/*
 * Watches incoming fixes for a wifi or cell fix that sits too far from a reference fix for the
 * time between them, and reports such a jump as an Omega event. onLocation keeps the last GPS fix
 * and the last fix of any kind, picks the pair to compare and passes it to checkNlp. checkNlp
 * applies distance, time and speed thresholds from the remote params plus a sampling rate, then
 * calls trackLocDriftNlp to send the event and save its time. After a report this instance stops
 * checking, and a new instance created on the same calendar day starts stopped, because the
 * constructor reads that saved time.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.omega.sdk.Omega;

import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LocMonitorManager {

    public Context context;

    public static final String LOG_PREFIX = "LocMonitorManager: ";

    public static final String PREFS_NAME = "locsdk_monitor";
    public static final String KEY_DRIFT_NLP_OMAGED_TIME = "drift_nlp_omaged_time";

    /**
     * May be null, in which case onLocation ignores every fix.
     */
    public final ApolloProxy.LocsdkMonitorParams params;

    /**
     * Latest GPS fix; it stays the reference for later network fixes until a newer GPS fix
     * replaces it.
     */
    public DIDILocation lastGpsLocation;
    /**
     * Latest fix of any provider, set after every non-null fix that gets past the early returns.
     */
    public DIDILocation lastLocation;

    /**
     * Once true, onLocation returns at once; nothing shown sets it back to false.
     */
    public boolean mIsDriftNlpAleadyOmaged = false;

    /**
     * Copied from params on each checkNlp call, from the GPS set or the _ngps set depending on the
     * reference fix; minGapTime is compared with milliseconds.
     */
    public int maxSpeedMs;
    public int minGapTime;
    public int minGapDis;

    public LocMonitorManager(@NonNull Context ctx) {
        this.context = ctx.getApplicationContext();
        params = ApolloProxy.getLocsdkMonitorParams();

        Calendar mSavedDay = Calendar.getInstance();
        // With nothing saved the time is 0, which never falls on today, so checking starts
        // enabled.
        mSavedDay.setTimeInMillis(getDriftNlpOmagedTime());
        Calendar mCurrentDay = Calendar.getInstance();
        mIsDriftNlpAleadyOmaged = isSameDay(mSavedDay, mCurrentDay);
        log("init p:" + params + ", mSavedDay:" + mSavedDay.get(Calendar.YEAR) + "-" + mSavedDay.get(Calendar.MONTH) + "-" + mSavedDay.get(Calendar.DAY_OF_MONTH)
                + ", mIsDriftNlpAleadyOmaged:" + mIsDriftNlpAleadyOmaged);
    }

    public long getDriftNlpOmagedTime() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long result = 0;
        try {
            // A missing key gives 0, and a read that throws also leaves 0.
            result = prefs.getLong(KEY_DRIFT_NLP_OMAGED_TIME, 0);
        } catch (Exception e) {
            e.printStackTrace();
            log("getDriftNlpOmagedTime e:" + e.getMessage());
        }
        return result;
    }

    public void onLocation(@NonNull DIDILocation loc) {
        if (mIsDriftNlpAleadyOmaged) {
            return;
        }
        if (params == null) {
            return;
        }
        if (loc == null) {
            return;
        }

        // A GPS fix becomes the reference and is compared against the previous fix only when that
        // one came from wifi or cell.
        if (Utils.isGpsLocation(loc)) {
            lastGpsLocation = loc;
            if (Utils.isWifiOrCellLocation(lastLocation)) {
                checkNlp(lastGpsLocation, lastLocation);
            }
        } else if (Utils.isWifiOrCellLocation(loc)) {
            if (lastGpsLocation != null) {
                checkNlp(lastGpsLocation, loc);
            } else if (lastLocation != null) {
                checkNlp(lastLocation, loc);
            }
        }
        // Updated after the check so that the comparison above still sees the previous fix.
        lastLocation = loc;
    }

    public final void log(String s) {
        LogHelper.info(LOG_PREFIX + s);
    }

    public final boolean isSameDay(Calendar c1, Calendar c2) {
        return (c1 != null) && (c2 != null) && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));
    }

    public final boolean checkNlp(@NonNull DIDILocation loc1, @NonNull DIDILocation loc2) {
        log("checkNlp last:" + loc1 + ", nlp:" + loc2);

        // distance takes longitude before latitude
        int dis = (int) EvilTransform.distance(loc1.getLongitude(), loc1.getLatitude(), loc2.getLongitude(), loc2.getLatitude());
        if (Utils.isGpsLocation(loc1)) {
            maxSpeedMs = params.loc_drift_nlp_max_speed_ms;
            minGapTime = params.loc_drift_nlp_min_gap_time;
            minGapDis = params.loc_drift_nlp_min_gap_dis;
        } else {
            maxSpeedMs = params.loc_drift_nlp_max_speed_ms_ngps;
            minGapTime = params.loc_drift_nlp_min_gap_time_ngps;
            minGapDis = params.loc_drift_nlp_min_gap_dis_ngps;
        }

        // Absolute value, so the order of the two fixes does not matter.
        int gapTimeMs = (int) Math.abs(loc1.getTime() - loc2.getTime());
        // A pair is skipped only when both gaps are small; with minGapTime 5000 and minGapDis 200,
        // a pair 3000 ms and 100 apart stops here, while 3000 ms and 500 apart goes on to the
        // speed test.
        if (gapTimeMs < minGapTime && dis < minGapDis) {
            return false;
        }

        float gapTimeS = gapTimeMs / 1000f;
        // Example: dis 500 over 10000 ms gives 10 s and speed 50, which is reported only if
        // maxSpeedMs is 50 or less.
        float speed = dis / gapTimeS;
        if (speed < maxSpeedMs) {
            return false;
        }

        // A pair dropped by sampling is not reported and the flag stays false, so later fixes are
        // still checked.
        if (!OmegaUtils.isSampled(params.loc_drift_nlp_percent)) {
            return false;
        }

        log("do trackLocDriftNlp, dis:" + dis + ", gapt:" + gapTimeS + ", speed:" + speed);

        // onLocation does not use the returned value.
        trackLocDriftNlp(loc1, loc2);
        return true;
    }

    public final void trackLocDriftNlp(@NonNull DIDILocation gpsLoc, @NonNull DIDILocation nlpLoc) {
        Map<String, Object> map = new HashMap<>();
        map.put("gps_lat", gpsLoc.getLatitude());
        map.put("gps_lng", gpsLoc.getLongitude());
        map.put("gps_time", gpsLoc.getTime());
        map.put("gps_provider", gpsLoc.getProvider());
        map.put("nlp_lat", nlpLoc.getLatitude());
        map.put("nlp_lng", nlpLoc.getLongitude());
        map.put("nlp_time", nlpLoc.getTime());
        map.put("nlp_provider", nlpLoc.getProvider());

        map.put("ddfp", SystemUtil.getIMEI());
        map.put("gps_acc", gpsLoc.getAccuracy());

        // Stays -1 when the fix has no extras or the extras lack the satellite count.
        int satellite_num = -1;
        BaseBundle bundle = gpsLoc.getExtras();
        if (bundle != null) {
            satellite_num = bundle.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
        }
        map.put("gps_sate", satellite_num);

        Omega.trackEvent("map_locsdk_monitor_drift_nlp_bt", map);
        log("trackLocDriftNlp:" + map);

        // Set in memory so this instance stops at once; the saved timestamp makes a new instance
        // created the same day start with the flag already set, and apply writes it in the
        // background.
        mIsDriftNlpAleadyOmaged = true;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_DRIFT_NLP_OMAGED_TIME, System.currentTimeMillis());
        editor.apply();
    }
}
