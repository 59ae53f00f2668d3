package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger

/**
 * TTS 播放错误回调：仅处理当前任务，交由 handlePlayError 处理。
 */
class AIAssistantTtsControllerStreamListenerOnTtsPlayErrorInlinedExecuteOnStateThreadClosure1x1(
    private val taskId: Int,
    private val controller: AIAssistantTtsController,
) : () -> Unit {
    override fun invoke() {
        // A stale error from a replaced task is ignored, so handlePlayError only acts on the
        // current task.
        if (taskId != controller.currentTaskId) return
        AppLogger.l().info("AIAssistantTtsController", "onTtsPlayError")
        controller.handlePlayError()
    }
}
