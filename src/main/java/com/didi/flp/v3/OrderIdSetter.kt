/*
 * Forwards an id and its order id to native code.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class OrderIdSetter constructor(private val id: Int, private val orderId: String): Runnable {
    override fun run() {
        JniUtils.setOrderId(id, orderId)
    }

}
