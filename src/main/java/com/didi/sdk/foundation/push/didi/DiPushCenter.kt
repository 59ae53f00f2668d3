/*
 * Runs the push client from one singleton: initialize registers built-in and component-loaded
 * receive listeners with PushRecvDataManager, adds the connection-response and offline listeners,
 * and subscribes to login changes. A login starts the connection service and a logout stops it and
 * clears its connection data. Each listener may be replaced by a wrapper from an optional
 * PushHandler, and the wrapper is remembered per listener so removal finds the same object.
 * Outgoing messages go through TPushManager, which fills an 8-byte id that is returned as a
 * non-negative BigInteger. resetPush undoes initialize.
 */
package com.didi.sdk.foundation.push.didi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import bh.DmcMsgReceiver as DmcListener
import bh.OfflineListener
import bh.MsgHandler as PushListener
import com.didi.sdk.business.api.AccountApi
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.dpush.PushRecvDataManager
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.push.PushLog
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.contrl.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message
import com.squareup.wire.Wire
import registry.ComponentRegistry as ComponentLoader
import serviceannotation.Keep
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 推送总控
 */
object DiPushCenter : AccountApi.LoginStateListener {
    /**
     * Prefix passed to SpiDepsApi.log and AppLogger so this object's entries can be told apart.
     */
    private const val TAG = "PushCenter -> "

    /**
     * Holds only the application context (see initialize), which is why the static-field lint
     * warning is suppressed; stays null until initialize runs.
     */
    @SuppressLint("StaticFieldLeak")
    private var connectionListener: PushConnStateListener? = null

    /**
     * A copy-on-write set, so notifyStartPush can iterate while listeners are added or removed on
     * other threads, and adding a listener twice keeps one entry.
     */
    private val onStartPushListeners = CopyOnWriteArraySet<OfflineListener>()

    /**
     * The four inner listeners are built by their initializers on first access, whether that is
     * registerAllListeners or an earlier add/remove call.
     */
    private val commonPushListener: CommonDiPushListenerInner by lazy(DiPushCenterCommonPushListenerClosure2)
    private val commonPushListenerHh: HhCommonDiPushListenerInner by lazy(DiPushCenterCommonPushListenerHhClosure2)
    private val dmcPushListener: DmcDiPushListenerInner by lazy(DiPushCenterDmcPushListenerClosure2)
    private val dmcPushListenerHh: HhDmcDiPushListenerInner by lazy(DiPushCenterDmcPushListenerHhClosure2)

    /**
     * Resolved once when the object is first used; when it is null, every listener is registered
     * unwrapped.
     */
    private val PUSH_HANDLER: PushHandler? = ComponentLoader.load(PushHandler::class.java).get()

    /**
     * Maps each listener to the wrapper that was registered in its place.
     */
    private val wrappedListeners = ConcurrentHashMap<AbsPushRcvDataListener, AbsPushRcvDataListener>()

    fun initialize(context: Context) {
        // Keeping the application context rather than the caller's context prevents this
        // long-lived object from holding an activity.
        val appContext = context.applicationContext
        connectionListener = PushConnStateListener(appContext)

        // 注册登录状态监听器
        SpiDepsApi.setListener(this)

        // 设置日志等级
        PushLog.setLevel(if (SpiDepsApi.isDebug()) 3 else 8)

        // Must run after connectionListener is assigned, because registerAllListeners passes it to
        // addConnRspListener, which silently skips null.
        registerAllListeners()
    }

    fun isConnected(): Boolean {
        return TPushManager.getInstance().isConnected()
    }

    fun restartService() {
        PushConnService.restart()
    }

    fun stopConnService() {
        PushConnService.stop()
    }

    fun pauseService() {
        PushConnService.pause()
    }

    /**
     * 推送连接服务之启动
     *
     * @param isOffline 启动方式，启动失败时改用 false 重试一次
     */
    fun startPush(isOffline: Boolean) {
        // 未登录时不启动推送
        if (!SpiDepsApi.isLoggedIn()) {
            // While logged out nothing is started; the login listener calls startPushOnline once a
            // login happens.
            SpiDepsApi.log(TAG, " startPush cancelled. (logout)")
            return
        }

        val connected = isConnected()
        SpiDepsApi.log(TAG, " startPush. connected = $connected")
        if (!connected) {
            // If the first start throws, getOrNull yields null and start is tried once more with
            // false; a failure of that retry is swallowed by the second runCatching.
            runCatching { PushConnService.start(isOffline) }.getOrNull()
                ?: runCatching { PushConnService.start(false) }
        }
    }

    /**
     * 通知所有启动推送监听
     */
    fun notifyStartPush(isOffline: Boolean) {
        // Every registered OfflineListener receives the same flag, in the set's iteration order.
        for (listener in onStartPushListeners) {
            listener.onOfflineChanged(isOffline)
        }
    }

    fun addPushListener(listener: PushListener?) {
        listener ?: return
        // The same listener goes into both common inner listeners, so it hears messages delivered
        // through either; null is ignored.
        commonPushListener.addListener(listener)
        commonPushListenerHh.addListener(listener)
    }

    fun removePushListener(listener: PushListener?) {
        listener ?: return
        commonPushListener.removeListener(listener)
        commonPushListenerHh.removeListener(listener)
    }

    fun addDmcListener(listener: DmcListener<*>?) {
        listener ?: return
        // As with push listeners, a DMC listener is added to both DMC inner listeners.
        dmcPushListener.addListener(listener)
        dmcPushListenerHh.addListener(listener)
    }

    fun removeDmcListener(listener: DmcListener<*>?) {
        listener ?: return
        dmcPushListener.removeListener(listener)
        dmcPushListenerHh.removeListener(listener)
    }

    /**
     * 添加启动推送监听
     */
    fun addConnStateListener(listener: OfflineListener?): Any = listener?.let { onStartPushListeners.add(it) } ?: Unit

    /**
     * Returns the Boolean from the set when a listener is given and Unit for null, which is why
     * the declared type is Any.
     */
    fun removeConnStateListener(listener: OfflineListener?): Any = listener?.let { onStartPushListeners.remove(it) } ?: Unit

    /**
     * Null is ignored; otherwise the listener is handed directly to TPushManager without wrapping.
     */
    fun addConnRspListener(listener: IConnectionRspListener?) {
        listener?.let {
            TPushManager.getInstance().addConnectionRspListener(listener)
        }
    }

    fun removeConnRspListener(listener: IConnectionRspListener?) {
        listener?.let {
            TPushManager.getInstance().removeConnectionRspListener(listener)
        }
    }

    @JvmStatic
    fun sendMsg(type: MsgType, msg: Message): BigInteger {
        // Converts the enum to its numeric value and uses the Int overload.
        return sendMsg(type.getValue(), msg)
    }

    @JvmStatic
    fun sendMsg(type: Int, msg: Message): BigInteger {
        // BinaryMsg is routed separately so a missing city can be filled in before sending.
        if (msg is BinaryMsg) {
            return sendBinaryMsg(type, msg)
        }
        val msgId = ByteArray(8)
        // sendMessage writes the message id into the 8-byte buffer.
        TPushManager.getInstance().sendMessage(type, msg.toByteArray(), msgId)
        // The bytes go through SpiDepsApi.reverseBytes and are read with signum 1 as an unsigned
        // magnitude, so eight 0xFF bytes give 2^64−1 rather than −1.
        return BigInteger(1, SpiDepsApi.reverseBytes(msgId))
    }

    @JvmStatic
    fun sendBinaryMsg(type: Int, msg: BinaryMsg): BigInteger {
        val msgId = ByteArray(8)
        val cityId: Long? = msg.city_id
        // Only an unset or default city is replaced; a message that already names a city is sent
        // as it is.
        if (cityId == null || cityId == BinaryMsg.DEFAULT_CITY_ID) {
            val id = SpiDepsApi.cityId()
            // A negative current city skips the rebuild and falls through to sending the original
            // bytes.
            if (id >= 0) {
                // Copies the message and sets the city fields, e.g. city 5 gives city_id 5L and
                // location_cityid "5", plus the current location country.
                TPushManager.getInstance().sendMessage(
                    type,
                    BinaryMsg.Builder(msg).city_id(id.toLong())
                        .location_country(SpiDepsApi.locationCountry()).location_cityid(id.toString()).build().toByteArray(),
                    msgId
                )
                return BigInteger(1, SpiDepsApi.reverseBytes(msgId))
            }
        }
        TPushManager.getInstance().sendMessage(type, msg.toByteArray(), msgId)
        return BigInteger(1, SpiDepsApi.reverseBytes(msgId))
    }

    /**
     * 发送二进制数据到服务器
     *
     * @param msgType 消息type
     * @param bytes 消息内容
     * @return 消息id
     */
    @JvmStatic
    fun sendRawBytes(msgType: Int, bytes: ByteArray?): BigInteger? {
        var data = bytes
        val cityId = SpiDepsApi.cityId()
        // With a negative city the bytes are sent without being parsed.
        if (cityId >= 0) {
            var msg: BinaryMsg? = null
            try {
                // Parse errors are swallowed and leave msg null, so unparsable bytes are sent
                // unchanged.
                msg = Wire().parseFrom(data, BinaryMsg::class.java)
            } catch (e: Exception) {
            }
            if (msg != null) {
                // The new message copies only type and payload from the parsed one and always
                // overwrites the city fields, even when one was already set.
                data = BinaryMsg.Builder().type(msg.type).payload(msg.payload).city_id(cityId.toLong())
                    .location_country(SpiDepsApi.locationCountry()).location_cityid(cityId.toString()).build().toByteArray()
            }
        }
        val msgId = ByteArray(8)
        TPushManager.getInstance().sendMessage(msgType, data, msgId)
        return BigInteger(1, SpiDepsApi.reverseBytes(msgId))
    }

    /**
     * 链接状态广播
     */
    fun onLinkStateOnline(receiver: BroadcastReceiver?): Unit? = receiver?.let {
        // Null receivers return null without sending; otherwise the fixed online action string is
        // delivered to this receiver.
        BroadcastUtil.send(receiver, "action_link_state_online")
    }

    /**
     * 链接状态广播
     */
    fun onLinkStateOffline(receiver: BroadcastReceiver?): Unit? = receiver?.let {
        BroadcastUtil.send(receiver, "action_link_state_offline")
    }

    /**
     * 断开推送连接
     */
    fun resetPush() {
        // The login listener is cleared first so a later login change cannot restart the service
        // after it is stopped.
        SpiDepsApi.clearListener(this)
        unregisterAllListeners()
        stopConnService()
    }

    /**
     * 退出推送，清空连接信息
     */
    fun logout() {
        PushConnService.logout()
    }

    /**
     * 注册所有推送监听器
     */
    private fun registerAllListeners() {
        // Built-in inner listeners go first, then DiPushListener components that are also
        // AbsPushRcvDataListener, then AbsPushRcvDataListener components.
        registerPushListener(commonPushListener)
        registerPushListener(commonPushListenerHh)
        registerPushListener(dmcPushListener)
        registerPushListener(dmcPushListenerHh)

        ComponentLoader.load(DiPushListener::class.java).forEach {
            if (it is AbsPushRcvDataListener) {
                AppLogger.logger().info(TAG, "添加DiPush监听（静态注册）：" + it?.javaClass?.name)
                registerPushListener(it)
            }
        }

        ComponentLoader.load(AbsPushRcvDataListener::class.java).forEach {
            registerPushListener(it)
        }

        addConnRspListener(connectionListener)

        ComponentLoader.load(OfflineListener::class.java).forEach {
            addConnStateListener(it)
        }
    }

    /**
     * 移除所有DiPush监听器
     */
    private fun unregisterAllListeners() {
        // Mirrors registerAllListeners step for step, so each listener that was wrapped is removed
        // through its stored wrapper.
        unregisterPushListener(commonPushListener)
        unregisterPushListener(commonPushListenerHh)
        unregisterPushListener(dmcPushListener)
        unregisterPushListener(dmcPushListenerHh)

        ComponentLoader.load(DiPushListener::class.java).forEach {
            if (it is AbsPushRcvDataListener) {
                AppLogger.logger().info(TAG, "移除DiPush监听（静态注册）：" + it?.javaClass?.name)
                unregisterPushListener(it)
            }
        }

        ComponentLoader.load(AbsPushRcvDataListener::class.java).forEach {
            unregisterPushListener(it)
        }

        removeConnRspListener(connectionListener)

        ComponentLoader.load(OfflineListener::class.java).forEach {
            removeConnStateListener(it)
        }
    }

    /**
     * 动态注册添加监听
     */
    fun addDynamicListener(listener: AbsPushRcvDataListener?) {
        // Logging happens only for a non-null listener; registerPushListener also ignores null.
        listener?.let { AppLogger.logger().info(TAG, "添加DiPush监听（动态注册）：" + it.javaClass.name) }
        registerPushListener(listener)
    }

    /**
     * 移除动态注册监听
     */
    fun removeDynamicListener(listener: AbsPushRcvDataListener?) {
        listener?.let { AppLogger.logger().info(TAG, "移除DiPush监听（动态注册）：" + it.javaClass.name) }
        unregisterPushListener(listener)
    }

    /**
     * 注册 AbsPushRcvDataListener 监听
     */
    private fun registerPushListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            // The wrapper, when present, is stored under the original listener so
            // unregisterPushListener can look it up.
            val wrapped = PUSH_HANDLER?.wrapListener(it)
            if (wrapped != null) {
                wrappedListeners[it] = wrapped
                PushRecvDataManager.getInstance().registerListener(wrapped)
            } else {
                PushRecvDataManager.getInstance().registerListener(listener)
            }
        }
    }

    /**
     * 移除 AbsPushRcvDataListener 监听
     */
    private fun unregisterPushListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            // remove returns the stored wrapper if there was one, otherwise the listener itself is
            // unregistered, which matches the unwrapped case.
            PushRecvDataManager.getInstance().unregisterListener(wrappedListeners.remove(it) ?: it)
        }
    }

    /**
     * Login starts the connection in online mode; logout stops the service and then clears
     * connection data.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            startPushOnline()
        } else {
            stopConnService()
            logout()
        }
    }

    /**
     * Passes false, so the retry path in startPush uses the same value.
     */
    fun startPushOnline() {
        startPush(false)
    }

    /**
     * Loaded once into PUSH_HANDLER; wrapListener supplies the object that PushRecvDataManager
     * actually registers in place of each listener.
     */
    @Keep
    interface PushHandler {
        fun wrapListener(listener: AbsPushRcvDataListener): AbsPushRcvDataListener

        fun onListenerRemoved(listener: AbsPushRcvDataListener)
    }
}
