/*
 * Moves between three states. show plays the animation with the icon and text hidden. setText
 * stops the animation and shows the still icon with the text. reset stops the animation, clears
 * the text and hides the view.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kh.ThinkingViewBinding

/**
 * The assistant's thinking state above an answer: while it thinks, the animation; once stopped,
 * the still icon with a text; hidden otherwise.
 */
class AIAssistantThinkingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = ThinkingViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun show() {
        visibility = VISIBLE
        binding.hhAiAssistantThinkingStaticIcon.visibility = GONE
        binding.hhAiAssistantThinkingText.visibility = GONE
        binding.hhAiAssistantThinkingLottie.visibility = VISIBLE
        binding.hhAiAssistantThinkingLottie.playAnimation()
    }

    fun setText(text: CharSequence?) {
        visibility = VISIBLE
        // The animation is cancelled before it is hidden, so it does not keep playing while out of
        // sight.
        binding.hhAiAssistantThinkingLottie.cancelAnimation()
        binding.hhAiAssistantThinkingLottie.visibility = GONE
        binding.hhAiAssistantThinkingStaticIcon.visibility = VISIBLE
        binding.hhAiAssistantThinkingText.visibility = VISIBLE
        binding.hhAiAssistantThinkingText.text = text
    }

    /**
     * reset leaves the children's visibility as it was; the next show or setText sets every child
     * again.
     */
    fun reset() {
        binding.hhAiAssistantThinkingLottie.cancelAnimation()
        binding.hhAiAssistantThinkingText.text = ""
        visibility = GONE
    }
}
