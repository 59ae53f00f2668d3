package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger

/**
 * TTS 播放开始回调：仅处理当前任务，audioActive=true，标 awaitingStart 并通知状态变化。
 */
class AIAssistantTtsControllerStreamListenerOnTtsPlayStartInlinedExecuteOnStateThreadClosure1x1(
    private val taskId: Int,
    private val controller: AIAssistantTtsController,
) : () -> Unit {
    override fun invoke() {
        // After this check, the following assignment of currentTaskId always writes the value it
        // already holds.
        if (taskId != controller.currentTaskId) return
        controller.setAudioActive(true)
        controller.currentTaskId = taskId
        AppLogger.l().info("AIAssistantTtsController", "onTtsPlayStart")
        // Observers notified below see audioActive and awaitingStart already set to true.
        controller.setAwaitingStart(true)
        controller.notifyStateChanged()
    }
}
