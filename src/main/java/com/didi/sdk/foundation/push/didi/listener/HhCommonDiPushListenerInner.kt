/*
 * Routes common JSON pushes by their numeric type to registered MsgHandler instances. The handlers
 * are kept in a set guarded by the instance lock, which addListener and removeListener also take.
 * dispatch reads type and msg, picks the matching handlers under the lock, and then calls them
 * outside it.
 */
package com.didi.sdk.foundation.push.didi.listener

import bh.MsgHandler
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import org.json.JSONObject

/**
 * The common pushes that come as JSON ({"type", "msg"}): each goes to the listeners added for its
 * type.
 */
internal class HhCommonDiPushListenerInner : HhAbsNormalDiPushListener() {

    private val listeners = mutableSetOf<MsgHandler>()

    override fun getMessageType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value

    override fun dispatch(data: JSONObject?) {
        data ?: return
        // A missing type reads as -1 and a missing msg as an empty string, so such a push reaches
        // only handlers whose type is -1.
        val type = data.optInt("type", -1)
        val msg = data.optString("msg", "")
        // The filter copies the matches, so handlers run without the lock and may add or remove
        // listeners inside onMessage.
        val candidates = synchronized(this) { listeners.filter { it.getMsgType() == type } }
        if (candidates.isEmpty()) {
            SpiDepsApi.logWarn(TAG, "No listener was found for common msg: $type")
            return
        }
        candidates.forEach { it.onMessage(msg) }
    }

    @Synchronized
    fun addListener(l: MsgHandler) {
        AppLogger.getLogger().info(TAG, "Add HhCommonDiPush listener (dynamic): ${l.javaClass.name}")
        listeners.add(l)
    }

    @Synchronized
    fun removeListener(l: MsgHandler) {
        AppLogger.getLogger().info(TAG, "Remove HhCommonDiPush listener (dynamic): ${l.javaClass.name}")
        listeners.remove(l)
    }

    companion object {
        private const val TAG = "HhCommonDiPushListenerInner"
    }
}
