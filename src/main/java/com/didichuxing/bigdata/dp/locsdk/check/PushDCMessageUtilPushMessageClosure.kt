/*
 * Sends a JSON payload to the push endpoint on whatever thread runs this task. On any exception it
 * hands off to the thread dispatcher, which shows a toast and writes the accumulated log text.
 */
package com.didichuxing.bigdata.dp.locsdk.check

import android.content.Context
import android.widget.Toast
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils
import com.google.gson.JsonObject

internal class PushDCMessageUtilPushMessageClosure(
    private val jsonObject: JsonObject,
    private val context: Context,
    private val builder: StringBuilder
) : Runnable {

    override fun run() {
        try {
            // The JSON is serialized here at run time, so edits made to the object before this
            // point are sent.
            NetUtils.post(PushDCMessageUtil.url, jsonObject.toString())
        } catch (e: Exception) {
            ThreadDispatcher.getInstance().post {
                Toast.makeText(context, "非内网无法发送DC消息，异常信息已写入把脉日志", Toast.LENGTH_LONG)
                    .show()
                LogHelper.write(builder.toString())
            }
        }
    }

}
