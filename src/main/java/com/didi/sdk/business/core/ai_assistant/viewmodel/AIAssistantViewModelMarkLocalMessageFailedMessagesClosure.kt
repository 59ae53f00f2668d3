/*
 * Replaces each message carrying the given localId with a copy whose sendStatus is 1, and stores
 * that copy in the shared reference so the caller can read it after the list update.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import java.util.concurrent.atomic.AtomicReference

internal class AIAssistantViewModelMarkLocalMessageFailedMessagesClosure(
    private val localId: String,
    private val failedMessage: AtomicReference<AiMessage?>,
) : Function1<MutableList<AiMessage>, Unit> {
    override fun invoke(messages: MutableList<AiMessage>) {
        for (index in messages.indices) {
            val current = messages[index]
            if (current.localId == localId) {
                val updated = current.copy(sendStatus = 1)
                messages[index] = updated
                // With duplicate ids the last match wins; with no match the reference is left
                // unchanged.
                failedMessage.set(updated)
            }
        }
    }
}
