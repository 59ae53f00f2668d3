@file:JvmName("TextsKt")

package com.kf.universal.pay.onecar.util

import android.view.View
import android.widget.TextView

/**
 * Set [text] only if it is not blank. Returns whether the text was set.
 */
fun TextView?.setTextIfNotEmpty(text: CharSequence?): Boolean {
    this ?: return false
    if (text.isNullOrBlank()) return false
    setText(text)
    return true
}

/**
 * Set [text] and show the view unless [predicate] already handled it. Blank [text] hides the view as [View.GONE].
 */
fun TextView?.setTextWithPredicate(text: CharSequence?, predicate: ((TextView, CharSequence) -> Boolean)? = null): Boolean {
    this ?: return false
    return if (text.isNullOrBlank()) {
        visibility = View.GONE
        false
    } else {
        // A predicate returning true has handled the text itself; the view is shown either way.
        if (predicate == null || !predicate(this, text)) {
            setText(text)
        }
        visibility = View.VISIBLE
        true
    }
}

fun TextView?.setTextOrDefault(text: CharSequence?, default: CharSequence) {
    this ?: return
    setText(if (text.isNullOrBlank()) default else text)
}

/**
 * INVISIBLE keeps the layout space, unlike the GONE used by setTextWithPredicate.
 */
fun TextView?.setTextOrInvisible(text: CharSequence?) {
    this ?: return
    // The old text stays in place while hidden.
    if (text.isNullOrBlank()) {
        visibility = View.INVISIBLE
    } else {
        setText(text)
        visibility = View.VISIBLE
    }
}
