/*
 * Delivers push data to typed listeners: onReceive takes the raw bytes, subclasses decode them in
 * parseMessage, and the decoded message goes to onPushMessage with the shared Wire, on the thread
 * chosen by getListenerThreadMode. The push layer matches listeners using the numbers from
 * getMsgCmd and getPushMessageType.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.dpush.thread.ThreadMode
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.tools.utils.ThreadUtils
import com.squareup.wire.Wire

abstract class AbsDiPushListener<PayloadMsgType> : AbsPushRcvDataListener(), DiPushListener<PayloadMsgType> {

    /**
     * One Wire instance is used both by subclasses for parsing and by the onPushMessage callback.
     */
    protected val wire = Wire()

    /**
     * 处理推送消息的线程模型
     *
     * @return MAIN, BACKGROUND, ASYNC
     */
    final override fun getThreadMode(): ThreadMode {
        // The when is exhaustive, so any new DiPushListener.ThreadMode constant needs a branch
        // here.
        return when (getListenerThreadMode()) {
            DiPushListener.ThreadMode.BACKGROUND -> ThreadMode.BACKGROUND
            DiPushListener.ThreadMode.MAIN -> ThreadMode.MAIN
            DiPushListener.ThreadMode.ASYNC -> ThreadMode.ASYNC
        }
    }

    /**
     * cmd 号
     */
    final override fun getMsgTypeValue(): Int {
        return getMsgCmd().value
    }

    /**
     * The command the push layer files this listener under (AbsPushRcvDataListener's own stays
     * unset for these listeners): the command number.
     */
    final override fun getMsgType(): Int {
        return getMsgTypeValue()
    }

    /**
     * 推送消息类型的值，没有时为 0
     */
    final override fun getPayloadType(): Int {
        return getPushMessageType()?.value ?: 0
    }

    abstract fun parseMessage(data: ByteArray): PayloadMsgType?

    /**
     * Implementation of [AbsPushRcvDataListener.onReceive] to fulfill the receiving of push data from server
     *
     * @param data original push data from server
     */
    final override fun onReceive(data: ByteArray?) {
        // runCatching logs anything thrown while logging or parsing, so a bad packet does not
        // crash the receiver; because runCatching is inline, the return below leaves onReceive
        // itself.
        kotlin.runCatching {
            if (!SpiDepsApi.isRelease()) {
                SpiDepsApi.logInfo(
                    TAG,
                    "push: ${getMsgTypeValue()}, ${getPayloadType()}"
                )
            }
            if (data == null) {
                SpiDepsApi.logError(TAG, "empty push data")
                return
            }

            // When parsing yields null, the error is logged and nothing is dispatched.
            parseMessage(data)?.let { msg ->
                dispatchMsg(msg)
            } ?: run {
                SpiDepsApi.logError(TAG, "empty push msg")
            }
        }.onFailure {
            SpiDepsApi.logError(TAG, "Failed to process push" + it.localizedMessage)
        }
    }

    /**
     * 把消息连同共用的 [Wire] 实例交给监听回调
     *
     * @param msg sub types of Message
     */
    private fun handleMessage(msg: PayloadMsgType) {
        onPushMessage(wire, msg)
    }

    /**
     * Handling runs on the main thread unless a subclass overrides this.
     */
    override fun getListenerThreadMode(): DiPushListener.ThreadMode {
        return DiPushListener.ThreadMode.MAIN
    }

    private fun dispatchMsg(msg: PayloadMsgType): () -> Unit {
        // The block catches its own exceptions because, once posted to another thread, it runs
        // outside the runCatching in onReceive.
        val block: () -> Unit = {
            try {
                handleMessage(msg)
            } catch (e: Exception) {
                SpiDepsApi.logError(
                    TAG,
                    "Exception is handling push. " + e.localizedMessage
                )
            }
        }
        // ASYNC falls to the else branch and runs at once on the thread that called onReceive.
        when (getThreadMode()) {
            ThreadMode.MAIN -> ThreadUtils.postOnUiThread(block)
            ThreadMode.BACKGROUND -> ThreadUtils.executeSingle(block)
            else -> block()
        }
        return block
    }

    companion object {
        const val TAG = "AbsDiPushListener -> "
    }

}
