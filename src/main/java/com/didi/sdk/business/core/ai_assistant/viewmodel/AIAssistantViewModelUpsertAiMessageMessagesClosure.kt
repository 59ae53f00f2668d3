/*
 * Inserts or replaces a role 2 message in the list and updates view-model bookkeeping. It first
 * marks the waiting role 1 message on status 30, then finds a slot by localId or requestId. It
 * reports rejection and the slot's previous TTS text through the shared references, and finally
 * adjusts pendingSnapshotLocalId for the streaming message.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import java.util.concurrent.atomic.AtomicReference

internal class AIAssistantViewModelUpsertAiMessageMessagesClosure(
    private val message: AiMessage,
    private val viewModel: AIAssistantViewModel,
    private val updateExistingBox: Boolean,
    private val accepted: AtomicReference<Boolean?>,
    private val previousTtsText: AtomicReference<String?>,
    private val isCompleteSnapshot: Boolean,
) : Function1<MutableList<AiMessage>, Unit> {
    override fun invoke(messages: MutableList<AiMessage>) {
        // A status 30 message also sets status 30 on the last role 1 entry whose localId equals
        // waitingLocalId; nothing happens when that id is null or blank.
        if (message.status == 30) {
            val waitingLocalId = viewModel.waitingLocalId
            val waitingMessageIndex = messages.indexOfLast {
                it.role == 1 &&
                    !waitingLocalId.isNullOrBlank() &&
                    it.localId == waitingLocalId
            }
            if (waitingMessageIndex >= 0) {
                messages[waitingMessageIndex].status = 30
            }
        }

        val localId = message.localId
        val sameLocalIndex = if (localId.isNullOrBlank()) {
            -1
        } else {
            messages.indexOfLast {
                it.role == 2 && it.localId == localId
            }
        }

        val requestId = message.requestId
        val sameRequestIndex = if (requestId.isNullOrBlank()) {
            -1
        } else {
            messages.indexOfLast {
                it.role == 2 && it.requestId == requestId
            }
        }

        // A match by local id takes precedence unless only an existing box may be updated.
        val sameSlotIndex = if (updateExistingBox) sameRequestIndex else sameLocalIndex.takeIf { it >= 0 } ?: sameRequestIndex
        // Only this branch sets accepted, and it sets it to false; the list and previousTtsText
        // are left untouched.
        if (updateExistingBox && sameSlotIndex < 0) {
            accepted.set(false)
            return
        }

        // This is empty when the message will be appended rather than replacing one.
        previousTtsText.set(sameSlotIndex.takeIf { it >= 0 }?.let { viewModel.ttsText(messages[it]) }.orEmpty())

        if (sameSlotIndex >= 0) {
            if (message.localId.isNullOrBlank()) {
                message.localId = messages[sameSlotIndex].localId
            }
            if (updateExistingBox) {
                // Boxes other than the streaming one are expanded, and the streaming one is
                // collapsed.
                message.isExpanded = message.localId != viewModel.streamingLocalId
            }
            messages[sameSlotIndex] = message
        } else {
            if (message.localId.isNullOrBlank()) {
                // The counter increments before use, so the first generated id is local_ai_1.
                viewModel.localIdCounter += 1L
                message.localId = "local_ai_${viewModel.localIdCounter}"
            }
            messages.add(message)
        }

        if (!updateExistingBox && message.localId == viewModel.streamingLocalId) {
            val isStreaming = viewModel.isStreamingMessage(message)
            // A streaming update clears a pending snapshot for this id, and a complete,
            // non-streaming snapshot sets it.
            if (isStreaming && viewModel.pendingSnapshotLocalId == message.localId) {
                viewModel.pendingSnapshotLocalId = null
            } else if (isCompleteSnapshot && !isStreaming) {
                viewModel.pendingSnapshotLocalId = message.localId
            }
        }
    }
}
