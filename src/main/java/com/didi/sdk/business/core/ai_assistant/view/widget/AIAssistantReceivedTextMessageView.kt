/*
 * Wraps one text of an answer in a frame. setText replaces the whole shown text, and getText
 * returns what the inner TextView holds, which is empty rather than null after a null was set.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kh.AiAssistantReceivedTextBinding

/** One text of an answer; streamed updates set its text again. */
class AIAssistantReceivedTextMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = AiAssistantReceivedTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text: CharSequence?) {
        binding.hhAiAssistantReceivedText.text = text
    }

    fun getText(): CharSequence = binding.hhAiAssistantReceivedText.text
}
