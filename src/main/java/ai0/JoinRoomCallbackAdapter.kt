/*
 * Forwards join-room callbacks from the RTC engine to sdk.stateListener, which can be null; the
 * safe call then skips the notice. Only the join success and join error callbacks also report to
 * joinTracker. Disconnect, retry and network-quality callbacks reach the listener alone.
 */
package ai0

import com.didiglobal.kfrtc.JoinRoomCallback

/**
 * 入房回调适配器：将底层 [JoinRoomCallback] 的各种状态 / 错误 / 重连回调
 * 转发给 SDK 的状态监听器，供业务层（上层）感知当前通话状态。
 */
class JoinRoomCallbackAdapter(
        @JvmField val sdk: KFrtcSdkImpl,
        @JvmField val joinTracker: CalloutTracker,
) : JoinRoomCallback {
    override fun onSuccess() {
        AiLog.log("KFrtcSdkImpl joinRoom.onSuccess")
        // The tracker records the success before the listener hears that the call is established.
        joinTracker.onSuccess()
        sdk.stateListener?.onCallEstablished()
    }

    override fun onDisconnectedByError(errorCode: Int) {
        AiLog.log("KFrtcSdkImpl joinRoom.onDisconnectedByError errorCode: $errorCode")
        sdk.stateListener?.onDisconnectedError()
    }

    override fun onLocalAudioVolume(levels: FloatArray) {
    }

    override fun onNetworkQuality(direction: String, level: Int, lossRate: Float) {
        // Levels below 3 are dropped without a log line. Level 2 does nothing, while level 3 or 4
        // reaches onNetworkWeak.
        if (level >= 3) {
            AiLog.log("KFrtcSdkImpl joinRoom.onNetworkQuality: $level")
            sdk.stateListener?.onNetworkWeak(level)
        }
    }

    override fun onRetry(reTryTime: Int) {
        AiLog.log("KFrtcSdkImpl joinRoom.onRetry reTryTime: $reTryTime")
        sdk.stateListener?.onReconnecting(reTryTime)
    }

    override fun onRetrySuccess() {
        AiLog.log("KFrtcSdkImpl joinRoom.onRetrySuccess")
        sdk.stateListener?.onReconnected()
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        AiLog.log("KFrtcSdkImpl joinRoom.onError errorCode: $errorCode, errorMessage: $errorMessage")
        // 将引擎错误码映射为上报用的错误类型
        val errorType = when (errorCode) {
            // For example, engine code 1004 maps to type 3, 1003 maps to 8 and 1001 maps to 9.
            // Codes 2000, 2001 and any unlisted code, such as 5000, all map to type 1.
            2000 -> 1
            2001 -> 1
            1001 -> 9
            1003 -> 8
            1004 -> 3
            else -> 1
        }
        // The tracker receives the mapped type, but the listener gets only the raw message.
        joinTracker.onFailure(errorType, errorMessage)
        sdk.stateListener?.onJoinFailed(errorMessage)
    }
}
