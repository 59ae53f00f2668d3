/*
 * Holds symbolScale so scale styling can be passed around as a function; each call forwards the
 * span and range to applySpanScale.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyEnclosedInBracketsTxtScaleStyleClosure(
        private val symbolScale: Float
) : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanScale(srcSpanNoEmpty, startIndex, endIndex, symbolScale)
}
