/*
 * Listens for push message type 991010. In the passenger-bind-success scene it relays the
 * message's floating-bar text as a local broadcast. Other scenes, and messages without a body, are
 * only logged.
 */
package com.peltelin.driver.order_serving.push

import android.content.Intent
import bh.DmcMsgReceiver
import ch.DmcMessage
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.foundation.tools.BroadcastUtil

/**
 * 行程中推荐乘客消息接收器
 */
class RecommendPsgDmcMsgReceiver : DmcMsgReceiver<RecommendPsgDmcMsg> {
    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(991010)
    }

    override fun onReceived(dmcMsg: DmcMessage<RecommendPsgDmcMsg>) {
        AppLogger.getInstance().info("RecommendPsgDmcMsgReceiver -> ", "msgType = " + targetMsgTypes + ", data = " + dmcMsg.msgBody)
        val body = dmcMsg.msgBody ?: return
        when (body.sceneType) {
            // 绑定乘客成功
            RecommendPsgSceneType.SCENE_TYPE_PASSENGER_BIND_SUCCESS -> {
                // The action and extra key strings must match those the listening receiver
                // registered; the text may be null.
                val intent = Intent("action_recommend_psg_floating_bar_show")
                intent.putExtra("param_floating_bar_show_text", body.floatingBarText)
                BroadcastUtil.sendLocalBroadcast(intent)
            }
            else -> {}
        }
    }
}
