/*
 * Forwards the current order stage to native code when run.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class OrderStageSetter constructor(private val stage: Int): Runnable {
    override fun run() {
        JniUtils.setOrderStage(stage)
    }

}
