/*
 * Stateless singleton Runnable: each run logs a stop message, then calls JniUtils.stopVDR.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

internal object StopVdrRunnable : Runnable {
    override fun run() {
        LogHelper.log("ESKF stop")
        JniUtils.stopVDR()
    }

}
