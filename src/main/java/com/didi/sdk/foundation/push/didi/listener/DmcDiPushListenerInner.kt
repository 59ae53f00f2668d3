/*
 * Routes incoming UnifyReq pushes to listeners keyed by message id. A map holds, for each target
 * message type, an insertion-ordered set of listeners. Static listeners are loaded through the
 * component loader on a background task started in init, while dynamic ones are added and removed
 * at runtime. Map changes and lookups run under the instance lock, but onPushMessage copies the
 * matching set and dispatches outside the lock.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import bh.DmcMsgReceiver as DiPushListener
import ch.DmcMessage as DiPushMessage
import registry.ComponentRegistry as ComponentLoader
import java.util.LinkedHashSet

class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {
    /**
     * Keys come from each listener's targetMsgTypes and are matched against msg.id. Each
     * LinkedHashSet holds a listener at most once per type and keeps registration order for
     * dispatch.
     */
    private val _listeners: ArrayMap<Int, MutableSet<DiPushListener<*>>> = ArrayMap()

    init {
        // Registers the listeners provided through the component loader
        Schedulers.execute {
            val listeners = ComponentLoader.load(
                DiPushListener::class.java
            )
            registerStaticListeners(listeners)
        }
    }

    @Synchronized
    private fun registerStaticListeners(iterable: Iterable<DiPushListener<*>>) {
        for (item in iterable) {
            registerStaticListener(item)
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DiPushListener<*>>) {
        for (item in handlers) {
            addListener(item)
        }
    }


    override fun getPayloadClass(): Class<UnifyReq> {
        return UnifyReq::class.java
    }

    override fun getPushMessageType(): PushMessageType {
        return PushMessageType.kPushMessageTypeUnifyReq
    }

    override fun getMsgCmd(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun onPushMessage(wire: Wire, msg: UnifyReq) {
        // An unknown id yields null and is logged below. An id whose set was emptied by
        // removeListener yields an empty list, so nothing runs and nothing is logged.
        val on = synchronized(this) { this._listeners[msg.id]?.toList() }
        if (on != null) {
            // Iterates a copy taken under the lock, so a concurrent add/remove on the same id
            // does not affect this loop.
            for (item in on) {
                dispatchToListener(item, msg)
            }
        } else {
            SpiDepsApi.logError(
                TAG, "No listener was found for dmc msg: " + msg.id
            )
        }
    }


    /**
     * Any Exception thrown while building the message or inside onReceived is logged and
     * swallowed, so the rest of the loop in onPushMessage still runs.
     */
    fun <T : Any> dispatchToListener(diPushListener: DiPushListener<T>, unifyReq: UnifyReq) {
        try {
            diPushListener.onReceived(DiPushMessage(unifyReq, diPushListener))
        } catch (e: Exception) {
            SpiDepsApi.logError(
                TAG,
                "Failed to parse dmc msg body. " + e.localizedMessage
            )
        }
    }

    @Synchronized
    fun registerStaticListener(diPushListener: DiPushListener<*>) {
        AppLogger.logger().log(TAG, "添加DmcDiPush监听（静态注册）：" + diPushListener.javaClass.name)
        // A null targetMsgTypes registers nothing. A listener targeting types 3 and 7 joins both
        // sets, and each set is created on first use.
        val targetMsgTypes = diPushListener.targetMsgTypes
        if (targetMsgTypes != null) {
            for (msgType in targetMsgTypes) {
                var collection =
                    this._listeners[msgType]
                if (collection == null) {
                    collection = LinkedHashSet()
                    this._listeners[msgType] = collection
                }
                collection.add(diPushListener)
            }
        }
    }


    /**
     * Follows the same steps as registerStaticListener; only the log text differs. Adding the same
     * listener twice leaves a single entry per type.
     */
    @Synchronized
    fun addListener(listener: DiPushListener<*>) {
        AppLogger.logger().log(TAG, "添加DmcDiPush监听（动态注册）：" + listener.javaClass.name)
        val targetMsgTypes = listener.targetMsgTypes
        if (targetMsgTypes != null) {
            for (msgType in targetMsgTypes) {
                var collection =
                    this._listeners[msgType]
                if (collection == null) {
                    collection = LinkedHashSet()
                    this._listeners[msgType] = collection
                }
                collection.add(listener)
            }
        }
    }


    @Synchronized
    fun removeListener(listener: DiPushListener<*>) {
        AppLogger.logger().log(TAG, "移除DmcDiPush监听（动态注册）：" + listener.javaClass.name)
        for (msgType in listener.targetMsgTypes) {
            val collection =
                this._listeners[msgType]
            // The set stays in the map even when it becomes empty.
            collection?.remove(listener)
        }
    }

    companion object {
        private const val TAG = "DmcDiPushListenerInner"
    }
}
