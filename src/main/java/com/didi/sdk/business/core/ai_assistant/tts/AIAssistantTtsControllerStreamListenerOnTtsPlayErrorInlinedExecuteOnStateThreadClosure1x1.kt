package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger

/**
 * TTS 播放错误回调：仅处理当前任务，结束本轮（不再打断底层）。
 */
class AIAssistantTtsControllerStreamListenerOnTtsPlayErrorInlinedExecuteOnStateThreadClosure1x1(
    private val taskId: Int,
    private val controller: AIAssistantTtsController,
) : () -> Unit {
    override fun invoke() {
        // A stale error from a replaced task is ignored, so only the current task's round is ended.
        if (taskId != controller.currentTaskId) return
        AppLogger.getLogger().info("AIAssistantTtsController", "onTtsPlayError")
        // The round ends as when the stream is blocked: later text of it is dropped until reset.
        controller.cancelCurrentTask(false)
    }
}
