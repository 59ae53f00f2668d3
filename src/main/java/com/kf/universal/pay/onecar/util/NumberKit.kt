@file:JvmName("NumberKit")

package com.kf.universal.pay.onecar.util

import android.content.res.Resources

/**
 * Number conversion and format tool functions.
 */

val density: Float by lazy {
    // Read once from the system resources on first use, so later density changes are not picked
    // up.
    Resources.getSystem().displayMetrics.density
}
val scale: Float by lazy {
    Resources.getSystem().displayMetrics.scaledDensity
}

/** Calculate corresponding px after element converted to dp. */
fun <T : Number> T.dpToPxFloat(): Float {
    if (this ==0 ) return 0f
    // Adding 0.5 before the truncating toInt in dpToPx rounds to nearest: 1.5 density gives 3 dp
    // as 5.0, then 5.
    return this.toFloat() * density + 0.5f
}

/** Calculate corresponding px after element converted to dp. */
fun <T : Number> T.dpToPx(): Int {
    return dpToPxFloat().toInt()
}

/** Calculate corresponding px size of an sp size. */
inline fun <reified T : Number> T.scaleToPx(): Int {
    return (this.toFloat() * scale + 0.5f).toInt()
}

/**
 * Decode a decimal string by shifting every digit down by one (0 becomes 9).
 *
 * @param numStr decimal string, such as 123.45
 * @throws NumberFormatException numStr not legal
 */
@Throws(NumberFormatException::class)
fun shiftDecimalString(numStr: String): String {
    val sp = numStr.split(".")
    // An empty or non-digit integer part throws, so ".5" fails, while "123.45" gives "012.34" with
    // the leading zero kept.
    val prev = shiftDigits(sp[0]).takeIf { it.isNotBlank() } ?: throw NumberFormatException()
    val tail = if (sp.size > 1) {
        shiftDigits(sp[1])
    } else ""
    // A missing or non-digit fraction drops the dot, so "7." and "7.x" both give "6".
    return if (tail.isNotBlank()) "$prev.$tail" else prev
}

/**
 * Shift every digit of the string down by one (0 becomes 9).
 * Stops at the first non-digit character and returns the digits shifted so far.
 */
private fun shiftDigits(num: String?): String {
    var ret = ""
    if (num.isNullOrBlank()) return ret
    try {
        for (i in num.indices) {
            val tmp = Integer
                .parseInt(num.subSequence(i, i + 1).toString())
            // Adding 9 before the modulo wraps 0 to 9 without going negative.
            ret += (9 + tmp) % 10
        }
    } catch (e: NumberFormatException) {
    }
    return ret
}
