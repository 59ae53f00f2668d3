/*
 * Exposes the push endpoint, read from native code once on first access.
 */
package com.didichuxing.bigdata.dp.locsdk.check

import com.didi.flp.v3.jni.JniUtils

/**
 * @Description 把消息推送至DC
 */
object PushDCMessageUtil {
    internal val url: String by lazy {
        JniUtils.getPushUrl()
    }

    fun pushMessage(message: String) {}
}
