/*
 * Handles pushed "extend recording" messages: it checks each one, turns its end time into a number
 * of seconds, and passes that to the recording cache. onReceived drops messages with a null body
 * or a null scene type. It passes only scene type 1 on to handleExtendRecord. That method drops a
 * null or empty oid and computes the seconds left from now until the message's end timestamp. It
 * calls AudioRecordServingCacheManager.updateExtendRecordByDmc only when that number is positive.
 * Every dropped message is logged before returning.
 */
package driver.orderserving

import bh.DmcMsgReceiver
import ch.DmcMessage
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager
import com.peltelin.driver.app.third.audiorecorder.push.model.ExtendRecordDmcMsg
import com.peltelin.driver.util.TimeUtil

class OrderServingExtendRecordDmcMsgReceiver : DmcMsgReceiver<ExtendRecordDmcMsg> {
    companion object {
        private const val TAG = "OrderServingExtendRecordDmcMsgReceiver -> "
    }

    /**
     * The receiver declares exactly one target message type.
     */
    override fun getTargetMsgTypes() = intArrayOf(991011)

    override fun onReceived(dmcMsg: DmcMessage<ExtendRecordDmcMsg>) {
        val msgBody = dmcMsg.msgBody
        AppLogger.logger().log(TAG, "收到延长录音DMC，msgId = ${dmcMsg.msgId}, msgBody = $msgBody")
        if (msgBody == null) {
            AppLogger.logger().log(TAG, "忽略延长录音DMC，原因：msgBody为空")
            return
        }
        val sceneType = msgBody.sceneType
        if (sceneType == null) {
            AppLogger.logger().log(TAG, "忽略延长录音DMC，原因：sceneType为空，msgBody = $msgBody")
            return
        }
        when (sceneType) {
            // Scene type 1: extend recording of a risk order
            1 -> {
                handleExtendRecord(msgBody)
            }
            else -> {
                AppLogger.logger().log(TAG, "忽略延长录音DMC，原因：暂不支持的sceneType，sceneType = $sceneType")
            }
        }
    }

    private fun handleExtendRecord(msg: ExtendRecordDmcMsg) {
        // Maps an empty oid to null, so the single null check below covers both missing and empty
        // ids.
        val oid = msg.oid?.run { if (TextUtil.isEmpty(this)) null else this }
        if (oid == null) {
            AppLogger.logger().log(TAG, "忽略风险订单延长录音DMC，原因：oid为空，msgBody = $msg")
            return
        }

        val currentTimestampSeconds = TimeUtil.currentTimestampSeconds()
        // Seconds left until the requested end: with end 1000 and now 940 this gives 60, while end
        // 940 gives 0 and is dropped below.
        val extendDuration = msg.endTimestampSeconds - currentTimestampSeconds
        AppLogger.logger().log(TAG, "处理风险订单延长录音DMC，oid = $oid, baseProductId = ${msg.baseProductId}, endTimestampSeconds = ${msg.endTimestampSeconds}, currentTimestampSeconds = $currentTimestampSeconds, extendDurationInSeconds = $extendDuration")
        // Zero counts as expired too, so the cache manager is only ever given a positive duration.
        if (extendDuration <= 0) {
            AppLogger.logger().log(TAG, "忽略风险订单延长录音DMC，原因：endTimestamp已过期，oid = $oid, extendDurationInSeconds = $extendDuration")
            return
        }
        AudioRecordServingCacheManager.updateExtendRecordByDmc(oid, msg.baseProductId, extendDuration)
    }
}
