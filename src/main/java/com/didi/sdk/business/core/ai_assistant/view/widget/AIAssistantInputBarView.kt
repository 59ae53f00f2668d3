package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kh.InputBarBinding

/** The chat page's input bar: the question's field, the microphone and the send button. */
class AIAssistantInputBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: InputBarBinding = InputBarBinding.inflate(LayoutInflater.from(context), this, true)
}
