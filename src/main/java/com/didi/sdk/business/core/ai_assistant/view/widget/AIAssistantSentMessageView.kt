/*
 * bind makes the view visible, shows the question text (empty when null) and shows the failed mark
 * only when sendStatus is 1; for example, 0 or 2 hide it.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import kh.SentMessageBinding

/** The driver's question in the chat, with the failed mark when it could not be sent (sendStatus 1). */
class AIAssistantSentMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = SentMessageBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(message: AiMessage) {
        visibility = VISIBLE
        binding.hhAiAssistantSentText.text = message.text.orEmpty()
        binding.hhAiAssistantSentStatusContainer.visibility = if (message.sendStatus == 1) VISIBLE else GONE
    }

    /**
     * reset hides the whole view but leaves the failed mark as the last bind set it; the next bind
     * sets the mark again.
     */
    fun reset() {
        binding.hhAiAssistantSentText.text = ""
        visibility = GONE
    }
}
