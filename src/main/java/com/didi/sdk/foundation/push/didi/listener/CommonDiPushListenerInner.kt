/*
 * Receives app-push common messages, decodes each CommonMsgReq payload and hands its string body
 * to every registered handler whose getMsgType equals the message's type. Handlers sit in one
 * shared set, filled statically from ComponentRegistry on an IO thread at construction, or
 * dynamically through addListener and addListeners, and emptied through removeListener. Set
 * changes and the dispatch read share the instance lock. Handlers run after that lock is released.
 * Messages that arrive before the static load finishes reach only dynamically added handlers.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import bh.MsgHandler as CommonPushListener
import registry.ComponentRegistry

internal class CommonDiPushListenerInner : AbsNormalDiPushListener<CommonMsgReq>() {

    override fun getPushMessageType() = PushMessageType.kPushMessageTypeCommonMsgReq

    /**
     * Being a set, the same instance added twice, statically or dynamically, holds one entry and
     * gets each message once.
     */
    private val listeners = mutableSetOf<CommonPushListener>()

    override fun getMsgCmd() = MsgType.kMsgTypeAppPushMessageReq

    override fun getPayloadClass() = CommonMsgReq::class.java

    @Synchronized
    private fun addStaticListeners(list: Iterable<CommonPushListener>) {
        for (listener in list) {
            addStaticListener(listener)
        }
    }

    @Synchronized
    private fun addStaticListener(l: CommonPushListener) {
        AppLogger.getLogger().info(TAG, "添加CommonDiPush监听（静态注册）：${l.javaClass.name}")
        listeners.add(l)
    }

    @Synchronized
    fun addListeners(list: Iterable<CommonPushListener>) {
        for (listener in list) {
            addListener(listener)
        }
    }

    @Synchronized
    fun addListener(l: CommonPushListener) {
        AppLogger.getLogger().info(TAG, "添加CommonDiPush监听（动态注册）：${l.javaClass.name}")
        listeners.add(l)
    }

    @Synchronized
    fun removeListener(l: CommonPushListener) {
        AppLogger.getLogger().info(TAG, "移除CommonDiPush监听（动态注册）：${l.javaClass.name}")
        listeners.remove(l)
    }

    private fun dispatchMessage(type: Int, msg: String) {
        // The filter copies the matches into a new list, so handleMessage runs outside any lock.
        // The set read holds the same lock as the add and remove calls.
        val candidates = synchronized(this) { listeners.filter { it.getMsgType() == type } }
        // With no matching handler the message is logged and dropped.
        if (candidates.isEmpty()) {
            SpiDepsApi.logWarn(TAG, "No listener was found for common msg: $type")
            return
        }
        SpiDepsApi.logInfo(TAG, "common push msg: $type $msg")
        candidates.forEach {
            it.onMessage(msg)
        }
    }

    override fun onPushMessage(wire: Wire, msg: CommonMsgReq) {
        // A missing type falls back to the default, a missing body to the empty string. The return
        // fires only if the result is still null.
        val type = Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE) ?: return
        dispatchMessage(type, Wire.get(msg.recommond_msg, ""))
    }

    init {
        // 异步加载静态注册的监听
        Schedulers.runOnIo {
            addStaticListeners(ComponentRegistry.getAll(CommonPushListener::class.java))
        }
    }

    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }
}
