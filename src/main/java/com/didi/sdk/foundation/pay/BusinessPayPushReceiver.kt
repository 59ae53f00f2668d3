/*
 * Handles pay pushes. It reads the order id, drops pushes whose id is empty or matches the last
 * remembered one, and passes the message to PayMessageHandler. It then reports a successful
 * payment to every listener registered with PayServiceProviderImpl.
 */
package com.didi.sdk.foundation.pay

import android.text.TextUtils
import com.didi.sdk.business.api.PayMessageHandler
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.push.didi.listener.PayDiPushListener
import com.didi.sdk.foundation.tools.getStringById
import com.squareup.wire.Wire
import dh.ServingManager

class BusinessPayPushReceiver : PayDiPushListener() {

    companion object {

        // Oid of the last handled pay push, used to drop repeated pushes
        private var sLastPushPayMsgOid = ""

        private fun isNewOid(oid: String?): Boolean {
            return !TextUtils.isEmpty(oid) && !TextUtils.equals(oid, sLastPushPayMsgOid)
        }

        private fun rememberOid(oid: String) {
            // Only oids that have a page in the serving page store are remembered. For other oids
            // a repeated push is not recognised and is handled again.
            if (ServingManager.getInstance().pageStore.findPage(oid) != null) {
                sLastPushPayMsgOid = oid
            }
        }

        private fun notifyListeners(oid: String) {
            val message = R.string.has_paied.getStringById()
            for (listener in PayServiceProviderImpl.listeners) {
                listener.onPayResult(oid, true, message)
            }
        }

    }

    override fun onPayPush(wire: Wire, msg: DriverMsgPayReq) {
        // A missing oid defaults to empty, which isNewOid rejects.
        val oid = Wire.get(msg.oid, "")
        if (!isNewOid(oid)) {
            return
        }
        rememberOid(oid)
        PayMessageHandler.getInstance().handle(msg)
        notifyListeners(oid)
    }
}
