package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Wire
import org.json.JSONObject

/**
 * A listener of app push messages whose payload (inside the BinaryMsg wrapper) is a JSON object:
 * the payload type it takes, and the JSON it is given.
 */
abstract class HhAbsNormalDiPushListener : AbsPushRcvDataListener() {

    private val wire = Wire()

    /** The push message type (payload type) this listener takes. */
    abstract fun getMessageType(): Int

    abstract fun dispatch(data: JSONObject?)

    override fun getMsgType(): Int = MsgType.kMsgTypeAppPushMessageReq.value

    override fun getPayloadType(): Int = getMessageType()

    override fun onReceive(data: ByteArray?) {
        // A payload that is no BinaryMsg or no JSON object is logged and dropped.
        val json = runCatching {
            JSONObject(wire.parseFrom(data, BinaryMsg::class.java).payload.utf8())
        }.getOrElse {
            SpiDepsApi.logError(TAG, "Failed to parse push: " + it.localizedMessage)
            return
        }
        dispatch(json)
    }

    companion object {
        const val TAG = "HhAbsNormalDiPushListener -> "
    }
}
