/*
 * Finds the first message with the streaming localId and, only when its status is 10, collapses it
 * by clearing isExpanded.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class AIAssistantViewModelPreserveCurrentWaitingMessageClosure(
    private val streamingLocalId: String,
) : Function1<MutableList<AiMessage>, Unit> {
    override fun invoke(messages: MutableList<AiMessage>) {
        val waitingMessageIndex = messages.indexOfFirst { it.localId == streamingLocalId }
        if (waitingMessageIndex < 0) return

        val waitingMessage = messages[waitingMessageIndex]
        if (waitingMessage.status != 10) return

        waitingMessage.isExpanded = false
        // Stores the same mutated instance back at its index; no copy is made.
        messages[waitingMessageIndex] = waitingMessage
    }
}
