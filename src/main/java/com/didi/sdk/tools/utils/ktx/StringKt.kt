/*
 * Parse and format strings, returning null rather than throwing.
 */
package com.didi.sdk.tools.utils.ktx

import java.util.Locale

fun String?.toSafeInt(): Int? {
    return try {
        this?.toInt()
    } catch (e: Throwable) {
        null
    }
}


fun String?.formatSafe(vararg params: Any?): String? {
    return try {
        // A null receiver is formatted as an empty pattern.
        String.format(Locale.getDefault(), this ?: "", *params)
    } catch (e: Throwable) {
        null
    }
}
