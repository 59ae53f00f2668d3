package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger

/**
 * TTS 播放开始回调：仅处理当前任务，playing=true，appendReady=true，补发暂存文本并通知状态变化。
 */
class AIAssistantTtsControllerStreamListenerOnTtsPlayStartInlinedExecuteOnStateThreadClosure1x1(
    private val taskId: Int,
    private val controller: AIAssistantTtsController,
) : () -> Unit {
    override fun invoke() {
        // After this check, the following assignment of currentTaskId always writes the value it
        // already holds.
        if (taskId != controller.currentTaskId) return
        controller.playing = true
        controller.currentTaskId = taskId
        AppLogger.getLogger().info("AIAssistantTtsController", "onTtsPlayStart")
        // Observers notified below see playing and appendReady already set to true; the text held
        // while the stream started goes first, so later deltas follow it.
        controller.appendReady = true
        controller.flushPendingText(taskId)
        controller.notifyPlayingChanged()
    }
}
