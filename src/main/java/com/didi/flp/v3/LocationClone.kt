/*
 * Copies an Android Location with its copy constructor, and on older platform versions turns a
 * failed copy into a logged null.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

fun cloneLocation(location: Location?): Location? {
    // On API 25 and below, the copy is guarded and a failure returns null; on newer versions any
    // exception from the constructor reaches the caller.
    return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
        try {
            Location(location)
        } catch (e: Exception) {
            LogHelper.w("cloneLocation fail:" + e.message)
            null
        }
    } else {
        Location(location)
    }
}
