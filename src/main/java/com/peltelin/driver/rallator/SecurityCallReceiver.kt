/*
 * Handles incoming messages of type 990005 that carry a security call. Without float-window
 * permission it reports NO_PERMISSION to the server and stops. Otherwise it starts the call
 * through CallStateManager, unless a call is already in progress.
 */
package com.peltelin.driver.rallator

import bh.DmcMsgReceiver
import ch.DmcMessage
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.foundation.tools.PermissionUtils
import callstate.CallStateManager

class SecurityCallReceiver : DmcMsgReceiver<SecurityCallEntity> {

    override fun getTargetMsgTypes(): IntArray = intArrayOf(990005)

    override fun onReceived(dmcMsg: DmcMessage<SecurityCallEntity>) {
        val entity = dmcMsg.msgBody ?: return
        if (!PermissionUtils.hasFloatWindowPermission()) {
            CallStatusSender.sendCallStatusAsync(
                entity.getPhoneId(),
                entity.getPhoneType(),
                CallStatus.Status.NO_PERMISSION.state,
                entity.getOid(),
                null
            )
            return
        }
        if (CallStateManager.getInstance().isCalling()) return
        // The calling flag is set before startCall, so a later message is dropped by the check
        // above.
        CallStateManager.getInstance().setCalling(true)
        CallStateManager.getInstance().startCall(entity)
    }
}
