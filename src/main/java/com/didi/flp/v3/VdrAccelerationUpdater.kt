/*
 * Deferred task that carries one accelerometer sample and both its timestamps into native code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class VdrAccelerationUpdater constructor(
        private val values: FloatArray,
        private val timestamp: Long,
        private val elapsedTime: Long) : Runnable {
    override fun run() {
        JniUtils.updateAcceleration(values, timestamp, elapsedTime)
    }

}
