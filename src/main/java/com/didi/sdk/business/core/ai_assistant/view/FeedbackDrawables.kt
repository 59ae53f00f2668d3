package com.didi.sdk.business.core.ai_assistant.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** The background of an answer's feedback buttons: their fill colour with rounded corners. */
internal object FeedbackDrawables {

    fun roundedBackground(color: Int, radius: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}
