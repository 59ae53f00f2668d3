/*
 * Handles DMC push messages of a single type and starts a safety collection with the command's
 * back parameters.
 */
package com.didi.sdk.business.core.safety.collect.push

import bh.DmcMsgReceiver as PushListener
import ch.DmcMessage
import com.didi.sdk.business.core.safety.collect.SafetyCollectManager
import com.didi.sdk.business.core.safety.collect.model.CollectCmdMsg

/**---------------------------------------------------------------
 * <p>
 * 安全采集推送监听器
 *
 * ---------------------------------------------------------------*/
class SafetyCollectDmcDiPushListener : PushListener<CollectCmdMsg> {

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991006)
    }

    override fun onReceived(dmcMsg: DmcMessage<CollectCmdMsg>) {
        // A null backParams is passed on as an empty string, so startCollect always gets a
        // non-null argument.
        SafetyCollectManager.startCollect(dmcMsg.msgBody.backParams ?: "")
    }
}
