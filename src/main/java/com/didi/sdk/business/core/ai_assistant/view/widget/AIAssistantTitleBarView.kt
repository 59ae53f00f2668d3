package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kh.AiAssistantTitleBarBinding

/** The chat page's title bar: its close, delete and speaker buttons. */
class AIAssistantTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: AiAssistantTitleBarBinding = AiAssistantTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
}
