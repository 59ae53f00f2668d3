package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kh.RecommendBinding

/** The recommended question shown over the chat page's input bar. */
class AIAssistantRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: RecommendBinding = RecommendBinding.inflate(LayoutInflater.from(context), this, true)
}
