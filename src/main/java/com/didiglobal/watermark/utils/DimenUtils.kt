package com.didiglobal.watermark.utils

import android.content.Context
import android.util.TypedValue

fun dpToPx(value: Float, context: Context): Int =
    dpToPxRounded(value, context)

/** Converts DP unit value into pixel value  */
private fun dpToPxRounded(dp: Float, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    val value = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        displayMetrics
    )
    // Round half away from zero; a non-zero dp never collapses to 0 px
    val roundedValue = if (value >= 0f) (value + 0.5f).toInt() else (value - 0.5f).toInt()
    // Example: 0.2 dp at density 1.0 gives 0.2 px, which rounds to 0 and is returned as 1; -0.2 dp
    // is returned as -1.
    return if (roundedValue != 0) {
        roundedValue
    } else if (dp == 0f) {
        0
    } else if (dp > 0f) {
        1
    } else {
        -1
    }
}
