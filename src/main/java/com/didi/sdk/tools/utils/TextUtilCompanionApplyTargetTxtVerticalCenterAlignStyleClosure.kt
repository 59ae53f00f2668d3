/*
 * Holds symbolFontSizeInPx so each call forwards the span and index range to
 * applySpanVerticalCenterAlign with that size.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure(
        private val symbolFontSizeInPx: Float
) : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanVerticalCenterAlign(srcSpanNoEmpty, startIndex, endIndex, symbolFontSizeInPx)
}
