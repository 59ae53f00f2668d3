/*
 * Moves a GPS fix's time onto the wall clock using its uptime stamp, then passes the fix to native
 * code and logs it.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import android.os.SystemClock
import com.didi.flp.utils.FlpLogUtils
import com.didi.flp.v3.jni.JniUtils

class GpsLocationUpdater constructor(private val location: Location) : Runnable {
    override fun run() {
        val timestamp = location.time
        val sdkVersion = Build.VERSION.SDK_INT
        // Fix age in ms against uptime: a fix stamped at 5000 ms with uptime now 5200 gives diff
        // -200, so the new time is now minus 200.
        val diff = location.elapsedRealtimeNanos / 1000000 - SystemClock.elapsedRealtime()
        // Shift only when the fix has a non-negative uptime stamp within one hour of now;
        // otherwise use the current time.
        val tsNew = if (location.elapsedRealtimeNanos >= 0 && Math.abs(diff) <= 3600000) {
            System.currentTimeMillis() + diff
        } else {
            System.currentTimeMillis()
        }
        location.time = tsNew
        JniUtils.updateGps(location, sdkVersion >= 26)

        FlpLogUtils.log("[updateGpsToJNI] => $tsNew,${location.time}," +
                    "${location.longitude},${location.latitude},${location.altitude}," +
                    "${location.accuracy},${location.bearing},${location.speed}," +
                    "${location.provider},${location.extras?.getInt("didi_fix_satellite_num")}")

    }
}
