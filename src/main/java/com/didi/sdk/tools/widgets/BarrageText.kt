package com.didi.sdk.tools.widgets

import android.text.SpannableString
import androidx.annotation.ColorInt

/**
 * One bubble of text drawn over a [BarrageNetImageView]: its text, colour and size, where it
 * stands as fractions of the image (leftRatio, topRatio, its top-left corner), and the arrow under
 * it at arrowRatio of the bubble's width. subText follows the text, in subColor, subOffset pixels
 * after it.
 */
data class BarrageText(
    val text: String?,
    @ColorInt val color: Int,
    val fontSize: Float,
    val hasArrow: Boolean = false,
    val leftRatio: Float = 0f,
    val topRatio: Float = 0f,
    val arrowRatio: Float = 0.5f,
    val subText: SpannableString? = null,
    @ColorInt val subColor: Int = color,
    val subOffset: Int = 0
)
