package com.didi.sdk.business.core.ai_assistant.model

/** An option of the assistant's comment survey: the text the driver picks. */
data class AiSurveyOption(
    val content: String? = null,
)
