/*
 * Turns a packed ARGB color, or a color resource id resolved through a Context, into an uppercase
 * #AARRGGBB string.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import java.util.Locale

fun Int.colorResToArgbHex(context: Context): String = runCatching {
    val color = ContextCompat.getColor(context, this)
    color.toArgbHex()
}.getOrDefault("")

fun Int.toArgbHex(): String = runCatching {
    // Example: opaque red 0xFFFF0000 gives #FFFF0000, and any failure returns an empty string.
    String.format(
        "#%02X%02X%02X%02X",
        Color.alpha(this),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    ).uppercase(Locale.getDefault())
}.getOrDefault("")
