/*
 * Keeps a registry of DMC push listeners grouped by the message types each reports. Callers
 * register listeners, and the registry adds more on a background task when the instance is built.
 * An incoming push is delivered to a snapshot of all listeners, taken under the instance lock and
 * called outside it.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import bh.DmcMsgReceiver as DmcPushListener
import ch.DmcMessage
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import registry.ComponentRegistry
import org.json.JSONObject

internal class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {

    companion object {
        const val TAG = "HhDmcDiPushListenerInner"
    }

    /**
     * Maps each target message type to its listeners, so a listener with types 1 and 2 sits in
     * both sets; removal can leave an empty set behind.
     */
    private val _listeners = ArrayMap<Int, MutableSet<DmcPushListener<*>>>()

    override fun getMessageType(): Int {
        return PushMessageType.kPushMessageTypeUnifyReq.value
    }

    // Every registered listener receives the message, whatever its target types.
    override fun dispatch(data: JSONObject?) {
        data?.run {
            // The LinkedHashSet drops duplicates from multi-type listeners, and copying under the
            // lock lets listeners add or remove others while being called.
            val targets = synchronized(this@HhDmcDiPushListenerInner) {
                _listeners.values.flatMapTo(LinkedHashSet<DmcPushListener<*>>()) { it }
            }
            targets.forEach {
                dispatchToListener(it, this)
            }
        }
    }

    private fun <T> dispatchToListener(listener: DmcPushListener<T>, json: JSONObject) {
        // Catching per listener keeps one failure from stopping delivery to the rest.
        try {
            listener.onReceived(DmcMessage(json, listener))
        } catch (e: Exception) {
            SpiDepsApi.log(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DmcPushListener<*>>) {
        handlers.forEach { addListener(it) }
    }

    @Synchronized
    fun addListener(listener: DmcPushListener<*>) {
        AppLogger.getLogger().log(TAG, "添加HhDmcDiPush监听（动态注册）：${listener.javaClass.name}")
        listener.getTargetMsgTypes().forEach {
            // Adding the same listener twice has no effect because each bucket is a set.
            _listeners.getOrPut(it) { mutableSetOf() }.add(listener)
        }
    }

    @Synchronized
    fun removeListener(listener: DmcPushListener<*>) {
        AppLogger.getLogger().log(TAG, "移除HhDmcDiPush监听（动态注册）：${listener.javaClass.name}")
        listener.getTargetMsgTypes().forEach {
            _listeners[it]?.remove(listener)
        }
    }

    init {
        // Loading runs off the constructing thread, so a push dispatched before it finishes misses
        // these listeners.
        Schedulers.execute {
            val staticDmcList = ComponentRegistry.load(DmcPushListener::class.java)
            addStaticListeners(staticDmcList)
        }
    }

    @Synchronized
    private fun addStaticListener(listener: DmcPushListener<*>) {
        AppLogger.getLogger().log(TAG, "添加HhDmcDiPush监听（静态注册）：${listener.javaClass.name}")
        listener.getTargetMsgTypes().forEach {
            _listeners.getOrPut(it) { mutableSetOf() }.add(listener)
        }
    }

    @Synchronized
    private fun addStaticListeners(handlers: Iterable<DmcPushListener<*>>) {
        handlers.forEach { addStaticListener(it) }
    }
}
