/*
 * Deferred task that passes azimuth, pitch and roll with their timestamp to native code when run.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class VdrOrientationUpdater constructor(
        private val azimuth: Float,
        private val pitch: Float,
        private val roll: Float,
        private val timestamp: Long) : Runnable {
    override fun run() {
        JniUtils.updateOrientation(azimuth, pitch, roll, timestamp)
    }
}
