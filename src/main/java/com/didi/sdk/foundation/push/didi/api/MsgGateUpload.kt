/*
 * Reports the arrival of pushed app messages back to the server. The service-provider annotation
 * registers the class as a listener for byte-array push responses. onReceive keeps only responses
 * of the app push message type, decodes their raw bytes into a PushMsg and, when the message has a
 * p_id, calls updateMsgMonitor. That method sends a GET carrying the id, a fixed state value and
 * the push client's token, and ignores the reply.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.tpush.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.squareup.wire.Wire
import spi.ServiceProvider

@ServiceProvider(PushReceiveListener::class)
internal class MsgGateUpload : PushReceiveListener<ByteArrayPushResponse>, PushKey {
    companion object {
        private const val MSG_ARRIVED_PASS = 3

        /**
         * Created lazily on first use and held in the companion, so every instance reuses one Wire
         * parser.
         */
        private val sWire: Wire by lazy { Wire() }
    }

    /**
     * The key is built from the same app push message type that onReceive filters on.
     */
    override fun generateKey() = PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()

    private fun updateMsgMonitor(pid: String) {
        val netParam = NetParam.Builder()
            .setRequestType(NetRequestType.GET)
            .setApiName(NetRequestManager.formatHttpsUrl(SpiDepsApi.getBaseUrl()))
            .setPath("/server/msgmonitor/update")
            .putAllParams(
                PushFlavorConfig.addPushParams(
                    mutableMapOf(
                        "p_id" to pid,
                        "state" to MSG_ARRIVED_PASS,
                        "token" to PushClient.getClient().option.token
                    )
                )
            ).build()
        // No callback is passed, so neither the result nor a failure of this request is handled
        // here.
        NetRequestManager.getInstance().request<String>(netParam, null)
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // If the bytes are malformed, parseFrom throws; runCatching turns that into null, so
            // the message is dropped rather than the exception reaching the receive path.
            val msg = kotlin.runCatching {
                sWire.parseFrom(response.originData, PushMsg::class.java)
            }.getOrNull()
            if (msg != null) {
                msg.p_id?.let {
                    updateMsgMonitor("$it")
                }
            }
        }
    }
}
