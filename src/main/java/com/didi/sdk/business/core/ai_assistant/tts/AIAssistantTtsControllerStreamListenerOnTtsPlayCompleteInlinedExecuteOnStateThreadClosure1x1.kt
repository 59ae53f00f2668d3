/*
 * Ends a playback round when the bound task finishes by clearing its held text and flags, then
 * notifying observers.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger

/**
 * TTS 播放完成回调：仅处理当前任务，重置本轮状态并通知状态变化。
 */
class AIAssistantTtsControllerStreamListenerOnTtsPlayCompleteInlinedExecuteOnStateThreadClosure1x1(
    private val taskId: Int,
    private val controller: AIAssistantTtsController,
) : () -> Unit {
    override fun invoke() {
        if (taskId != controller.currentTaskId) return
        AppLogger.getLogger().info("AIAssistantTtsController", "onTtsPlayComplete")
        controller.pendingAppendText.setLength(0)
        controller.playing = false
        controller.appendReady = false
        // Notification runs last, so observers see playing and appendReady already false, and a
        // stale task id returns before this.
        controller.notifyPlayingChanged()
    }
}
