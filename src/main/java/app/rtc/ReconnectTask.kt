/*
 * Runs as a repeating check that drives reconnection of the session's publish and play
 * connections. Each run first tests whether both connections report ICE CONNECTED or COMPLETED
 * while the device network is up. If so, it reports a successful reconnect, marks both legs
 * connected, notifies the callback, resets the retry state and clears all pending main-handler
 * work, which also stops this task. Otherwise, while retryCount has not passed maxRetryCount, it
 * logs the attempt, tears down and rebuilds both connections, and checks again 7 seconds later.
 * Once the limit is passed, it reports failure with the reason and the status log and notifies the
 * callback of the disconnection.
 */
package app.rtc

import com.didichuxing.omega.sdk.Omega
import org.json.JSONObject
import org.kefuwebrtc.PeerConnection

/**
 * 重连任务
 */
class ReconnectTask(
    private val call: RtcSession
) : Runnable {
    
    override fun run() {
        // A null connection yields a null state, which never counts as connected, so a missing leg
        // always leads to another attempt or to failure.
        val publishState = call.publishConnection?.iceConnectionState()
        val playState = call.playConnection?.iceConnectionState()
        val networkAvailable = RtcSession.isNetworkConnected(call.context)

        // 两路连接均为 CONNECTED 或 COMPLETED 时视为已连通
        val connected = (publishState == PeerConnection.IceConnectionState.CONNECTED ||
                publishState == PeerConnection.IceConnectionState.COMPLETED) &&
                (playState == PeerConnection.IceConnectionState.CONNECTED ||
                        playState == PeerConnection.IceConnectionState.COMPLETED)

        // Mixed states such as one CONNECTED and one COMPLETED also count as connected.
        if (connected && networkAvailable) {
            // 连接已恢复：重连成功
            val tmapData = HashMap<String, Any>().apply {
                put("room_id", call.params?.roomId ?: "")
                put("count", call.retryCount)
                put("result", 1)
                put("provider", call.params?.garyInfo?.provider ?: "")
            }
            // 错误类型区间划分：1 重连成功
            // 使用Omega上报：tech_kefurtc_re_connected
            Omega.trackEvent("tech_kefurtc_re_connected", tmapData)
            call.publishConnected = true
            call.playConnected = true
            call.joinCallback?.onRetrySuccess()
            call.isRetrying = false
            // Reset to 1, the value the attempt numbering starts from, so a later disconnect
            // begins a fresh cycle.
            call.retryCount = 1 // 重置重试计数
            // Removing with a null token drops every pending callback on the main handler,
            // including this task's own 7-second recheck, and that ends the retry loop.
            call.mainHandler.removeCallbacksAndMessages(null)
            return
        }

        // With maxRetryCount 3 and a start of 1: runs at counts 1, 2 and 3 each rebuild and
        // increment, and the next check sees 4, which is over 3, so it reports failure.
        if (call.retryCount <= call.maxRetryCount) {
            // 清理现有连接和定时器
            call.handlers.forEach { it.removeCallbacksAndMessages(null) }
            call.handlers.clear()

            // 通知重连开始
            call.joinCallback?.onRetry(call.retryCount)
            
            // 记录重连调用
            val now = System.currentTimeMillis()
            // The entry uses the count before the increment, so it numbers this attempt. The whole
            // log is sent as apiInfo if the retries run out.
            call.statusLog.put(JSONObject().apply {
                put("retry_count", call.retryCount)
                put("time", now)
                put("status", "invoked")
            })

            call.retryCount++

            call.publishConnection?.dispose()
            call.playConnection?.dispose()
            call.publishConnection = null
            call.playConnection = null
            call.publishId = null
            call.playId = null
            call.pushSdpAnswer = null
            call.pullSdpAnswer = null
            call.sdpRequestId = null
            call.sdpDetail = null
            // All stream SDPs and answers are cleared before both connections are made anew, so the
            // new attempt negotiates from scratch; their stats tasks restart once they connect.
            call.setupPublish()

            call.setupPlayConnection()

            // 设置超时检查 7s
            call.mainHandler.postDelayed(this, 7000)
        } else {
            // 所有重连都失败
            val tmapData = HashMap<String, Any>().apply {
                put("room_id", call.params?.roomId ?: "")
                put("count", call.retryCount)
                put("result", 0)
                put("provider", call.params?.garyInfo?.provider ?: "")
            }.apply {
                val detailMessage = JSONObject().apply {
                    put("reConnectReason", call.failureReason)
                    put("apiInfo", call.statusLog)
                }
                put("details", detailMessage.toString())
            }
            // 错误类型区间划分：0 重连失败
            // 使用Omega上报：tech_kefurtc_re_connected
            Omega.trackEvent("tech_kefurtc_re_connected", tmapData)
            // errorStage is passed as the cause. No recheck is posted on this path, so the loop
            // ends here and the retry state is reset for the next cycle.
            call.joinCallback?.onDisconnectedByError(call.errorStage)
            call.isRetrying = false
            call.retryCount = 1 // 重置重试计数
        }
    }
}
