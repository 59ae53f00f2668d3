package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet

/** A [NetImageView] that always takes its picture's proportions. */
open class AutoFitNetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
    }
}
