package com.didi.flp.v3.jni

/*
 * Stand-in for the native fusion library (VDR/ESKF) of the fused positioning, whose .so is not here.
 * No fusion runs: it keeps what it is set up with (the wrapper's settings, whether VDR runs, the
 * ephemeris file) and gives no fused fix; the in-house message server's URL it does not know ("").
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
}
