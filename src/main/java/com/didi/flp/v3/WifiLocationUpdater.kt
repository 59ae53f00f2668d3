/*
 * Hands one Wi-Fi location result to native code when it is executed.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

class WifiLocationUpdater constructor(private val location: DidiWifiLocation) : Runnable {
    override fun run() {
        JniUtils.updateWifiLocation(location)
    }
}
