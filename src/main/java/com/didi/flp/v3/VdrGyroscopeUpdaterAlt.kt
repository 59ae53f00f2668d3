/*
 * Forwards one gyroscope sample to native code; the array is stored uncopied, so edits before
 * run() are sent.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class VdrGyroscopeUpdaterAlt constructor(
        private val values: FloatArray,
        private val timestamp: Long,
        private val elapsedTime: Long) : Runnable {
    override fun run() {
        JniUtils.updateGyroscope(values, timestamp, elapsedTime)
    }

}
