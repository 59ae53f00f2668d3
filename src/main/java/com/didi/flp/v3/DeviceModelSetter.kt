/*
 * Hands the device model to native code; null becomes empty.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import s40.DeviceInfo

object DeviceModelSetter: Runnable {
    override fun run() {
        JniUtils.setDeviceModel(DeviceInfo.model() ?: "")
    }

}
