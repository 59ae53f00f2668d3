package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.squareup.wire.Wire

/**
 * A listener of one kind of push: the command (message type) and push message type it takes,
 * the class its payload is read into, the thread it is told on, and the message itself.
 */
interface DiPushListener<PayloadMsgType> {

    enum class ThreadMode {
        MAIN, BACKGROUND, ASYNC
    }

    /** The command (message type) of the pushes this listener takes. */
    fun getMsgCmd(): MsgType

    fun getMsgTypeValue(): Int

    /** The push message type inside an app push message, or null for none. */
    fun getPushMessageType(): PushMessageType?

    fun getPayloadClass(): Class<PayloadMsgType>

    fun getListenerThreadMode(): ThreadMode

    fun onPushMessage(wire: Wire, msg: PayloadMsgType)
}
