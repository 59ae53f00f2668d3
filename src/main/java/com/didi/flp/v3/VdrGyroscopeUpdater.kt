/*
 * Deferred task that carries one gyroscope sample and both its timestamps into native code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class VdrGyroscopeUpdater constructor(
        private val values: FloatArray,
        private val timestamp: Long,
        private val elapsedTime: Long) : Runnable {
    override fun run() {
        JniUtils.updateGyroscope(values, timestamp, elapsedTime)
    }
}
