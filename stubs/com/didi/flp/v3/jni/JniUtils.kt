package com.didi.flp.v3.jni

import android.location.Location
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation

/*
 * Stand-in for the native fusion library (VDR/ESKF) of the fused positioning, whose .so is not here.
 * No fusion runs: it keeps what it is set up with and the last of each input (motion sensors, Wi-Fi
 * position, device model, order); while VDR runs, each GPS fix it is given comes back through the
 * native listener (NativeUtils.notifyFuseLocFromNative) as the fused fix, source "flp-gps". The
 * in-house message server's URL it does not know ("").
 */
object JniUtils {
    @Volatile
    var vdrRunning = false
        private set

    @Volatile
    var ephFilePath = ""
        private set

    @Volatile
    var settings = ""
        private set

    @Volatile
    var lastAcceleration: FloatArray? = null
        private set

    @Volatile
    var lastGyroscope: FloatArray? = null
        private set

    @Volatile
    var lastOrientation: FloatArray? = null
        private set

    @Volatile
    var lastWifiLocation: DidiWifiLocation? = null
        private set

    @Volatile
    var deviceModel = ""
        private set

    @Volatile
    var orderId = ""
        private set

    @Volatile
    var orderStage = -1
        private set

    @JvmStatic
    fun initWrapper(mode: Int, debug: Boolean, minSystem: Boolean, useGnss: Boolean, fusionVersion: Int, is84: Boolean) {
        settings = "mode=$mode,debug=$debug,minSystem=$minSystem,useGnss=$useGnss,fusionVersion=$fusionVersion,is84=$is84"
    }

    @JvmStatic
    fun startVDR() {
        vdrRunning = true
    }

    @JvmStatic
    fun stopVDR() {
        vdrRunning = false
    }

    fun setEphFilePath(path: String) {
        ephFilePath = path
    }

    @JvmStatic
    fun getPushUrl(): String = ""

    @JvmStatic
    fun updateGps(location: Location, hasElapsedRealtime: Boolean) {
        if (!vdrRunning) {
            return
        }
        val fused = DLocation()
        fused.latitude = location.latitude
        fused.longitude = location.longitude
        fused.altitude = location.altitude
        fused.accuracy = location.accuracy
        fused.bearing = location.bearing
        fused.speed = location.speed
        fused.time = location.time
        fused.source = "flp-gps"
        fused.provider = location.provider ?: "gps"
        com.didi.flp.v3.jni.NativeUtils.notifyFuseLocFromNative(fused)
    }

    @JvmStatic
    fun updateAcceleration(values: FloatArray, timestamp: Long, elapsedTime: Long) {
        lastAcceleration = values.copyOf()
    }

    @JvmStatic
    fun updateGyroscope(values: FloatArray, timestamp: Long, elapsedTime: Long) {
        lastGyroscope = values.copyOf()
    }

    @JvmStatic
    fun updateOrientation(azimuth: Float, pitch: Float, roll: Float, timestamp: Long) {
        lastOrientation = floatArrayOf(azimuth, pitch, roll)
    }

    @JvmStatic
    fun updateWifiLocation(location: DidiWifiLocation) {
        lastWifiLocation = location
    }

    @JvmStatic
    fun setDeviceModel(model: String) {
        deviceModel = model
    }

    @JvmStatic
    fun setOrderId(id: Int, orderId: String) {
        this.orderId = orderId
    }

    @JvmStatic
    fun setOrderStage(stage: Int) {
        orderStage = stage
    }
}
