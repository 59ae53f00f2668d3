/*
 * Converts dp values to pixels with the system display metrics, looks up resources through
 * appContext and appResource, and parses color strings with fallbacks.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.didi.sdk.tools.utils.ScreenUtil

/**
 * Treats the number as dp scaled by the system density, so 10 at density 2.75 gives 27.5.
 */
val Number.pxFloat: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * Truncates, so 27.5 becomes 27.
 */
val Number.px: Int
    get() = pxFloat.toInt()


/**
 * Ids of zero or below return an empty string without any lookup.
 */
fun Int.getFormattedString(vararg params: Any?): String =
    if (this > 0) appResource.getString(this, *params) else ""

val Int.string: String
    get() = if (this > 0) appContext.getString(this) else ""

val String?.color: Int
    get() = parseColorOrDefault(0)

@ColorInt
fun String?.parseColorOrDefault(
    @ColorInt default: Int = 0
): Int {
    if (this == null) {
        return default
    }
    // Unknown names or malformed hex such as "#12345" make parseColor throw, and the default is
    // returned.
    return runCatching { Color.parseColor(this@parseColorOrDefault) }.getOrElse { default }
}

@ColorInt
fun String?.colorOrResource(@ColorRes default: Int = android.R.color.transparent): Int {
    // The fallback is a color resource id resolved through Int.color, and it is transparent unless
    // another id is given.
    if (this == null) return default.color
    return runCatching { Color.parseColor(this@colorOrResource) }.getOrDefault(default.color)
}

val Int.drawable: Drawable?
    get() = ContextCompat.getDrawable(appContext, this)

/**
 * Ids of zero or below give 0, which is transparent black.
 */
val Int.color: Int
    get() = if (this > 0) ContextCompat.getColor(appContext, this) else 0

val Int.dimensionPixelSize: Int
    get() = appResource.getDimensionPixelSize(this)

val screenWidth: Int
    get() = ScreenUtil.getScreenWidth()

val screenHeight: Int
    get() = ScreenUtil.getScreenHeight()

val statusBarHeight: Int
    get() = ScreenUtil.getStatusBarHeight()
