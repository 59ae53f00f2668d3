package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.AppLogger

/**
 * TTS 播放被中断回调：仅处理当前任务，playing=false 并通知状态变化。
 */
class AIAssistantTtsControllerStreamListenerOnTtsPlayInterruptInlinedExecuteOnStateThreadClosure1x1(
    private val taskId: Int,
    private val controller: AIAssistantTtsController,
) : () -> Unit {
    override fun invoke() {
        // Only the current task's interrupt clears playing, so an old interrupt cannot clear it
        // for a newer task.
        if (taskId != controller.currentTaskId) return
        AppLogger.getLogger().info("AIAssistantTtsController", "onTtsPlayInterrupt")
        controller.playing = false
        controller.notifyPlayingChanged()
    }
}
