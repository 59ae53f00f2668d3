/*
 * Prepares the list for a new question by removing every entry with the pending request's failed
 * localId, then appending the user message and, if present, the thinking message; a null or blank
 * failed id removes nothing.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage

internal class AIAssistantViewModelStartAskMessagesClosure(
    private val pending: AIAssistantViewModel.PendingRequest,
    private val userMessage: AiMessage,
    private val thinkingMessage: AiMessage?,
) : Function1<MutableList<AiMessage>, Unit> {
    override fun invoke(messages: MutableList<AiMessage>) {
        pending.failedLocalId?.takeIf { it.isNotBlank() }?.let { failedLocalId ->
            messages.removeAll { it.localId == failedLocalId }
        }
        messages.add(userMessage)
        thinkingMessage?.let(messages::add)
    }
}
