/*
 * Caches the most recent fix together with the time it arrived, measured on the elapsed-realtime
 * clock. update runs for each incoming fix. isFresh measures the cached fix's age against a window
 * whose length depends on the report-control flag. reset clears only the valid flag, and isFresh
 * does not read that flag.
 */
package com.didi.sdk.foundation.location;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;

final class KfLocationInMemory {

    /**
     * 缓存的位置
     */
    public LocationInfo2.Location latestLocation;
    /**
     * 缓存的时间
     */
    public long updateTime;
    /**
     * loc有效标记, reset时置为无效 , update时根据loc.isValid置为相应值
     */
    public volatile boolean valid = false;

    public boolean isValid() {
        return valid;
    }

    public void update(@NonNull LocationInfo2.Location location) {
        // elapsedRealtime is a monotonic clock, so wall-clock changes on the device do not shift
        // the freshness age.
        updateTime = SystemClock.elapsedRealtime();
        // A log line is written only when the fix's own timestamp differs from the cached one, so
        // repeated deliveries of the same fix are logged once.
        if (latestLocation == null || location.getTime() != latestLocation.getTime()) {
            LocationServiceProviderImpl.log("onLocationChanged: " + location.getProvider() + ", "
                    + location.getTime() + "(" + location.getLongitude() + ","
                    + location.getLatitude() + "), updateTime = " + updateTime);
        }
        latestLocation = location;

        valid = location.isValid();
    }

    public final long getValidDurationMs() {
        // The window is 2000 ms with report control on and 35000 ms with it off.
        if (!LocationProvider.getInstance().isReportControlEnabled()) {
            return 35 * 1000L;
        }
        return 2 * 1000L;
    }

    /**
     * 判断缓存的坐标是否在有效期类
     */
    public boolean isFresh() {
        // Example with report control on: with updateTime 10000, at 11500 the age is 1500, which
        // is at most 2000, so the fix is fresh. At 12100 it is not fresh. The result stays false
        // until the first update.
        return latestLocation != null
                && SystemClock.elapsedRealtime() - updateTime <= getValidDurationMs();
    }

    public LocationInfo2.Location getLatestLocation() {
        return latestLocation;
    }

    public void reset() {
        LocationServiceProviderImpl.log("CachedLocation reset");
        valid = false;
    }

    @Override
    public String toString() {
        return "KfLocationInMemory{" +
                "latestLocation=" + latestLocation +
                ", updateTime=" + updateTime +
                '}';
    }
}
