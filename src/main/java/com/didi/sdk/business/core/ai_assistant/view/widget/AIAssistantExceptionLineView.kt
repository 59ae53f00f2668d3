/*
 * Shows or hides the error line under an answer: setMessage fills in the text and shows the view,
 * and reset empties it and hides it.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kh.ExceptionLineBinding

/** The line under an answer that failed, with what went wrong. */
class AIAssistantExceptionLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = ExceptionLineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Visibility is set here, so callers need not show the view themselves; a null text shows an
     * empty line.
     */
    fun setMessage(text: CharSequence?) {
        binding.hhAiAssistantExceptionText.text = text
        visibility = VISIBLE
    }

    fun reset() {
        binding.hhAiAssistantExceptionText.text = ""
        visibility = GONE
    }
}
