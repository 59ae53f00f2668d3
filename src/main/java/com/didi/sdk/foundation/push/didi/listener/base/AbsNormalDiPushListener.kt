/*
 * Decodes Wire protobuf pushes for typed listeners: every command except kMsgTypeCdntSvrDownReq
 * arrives wrapped in a BinaryMsg whose payload bytes are parsed a second time.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message

abstract class AbsNormalDiPushListener<PayloadMsgType : Message> :
    AbsDiPushListener<PayloadMsgType>() {


    /**
     * The cast is unchecked, so getPayloadClass() must name the same class as PayloadMsgType.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun parseMessage(data: ByteArray): PayloadMsgType? {
        return if (getMsgTypeValue() == MsgType.kMsgTypeCdntSvrDownReq.value) {
            // 有些协议没有 BinaryMsg 的wrapper
            wire.parseFrom(data, getPayloadClass())
        } else {
            // 其他协议都是有 BinaryMsg 的wrapper
            val binaryPayload = wire.parseFrom(data, BinaryMsg::class.java).payload.toByteArray()
            wire.parseFrom(binaryPayload, getPayloadClass())
        } as PayloadMsgType?
    }
}
