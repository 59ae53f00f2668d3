/*
 * Behaves the same as TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure: it holds
 * symbolFontSizeInPx and forwards each span and range to applySpanVerticalCenterAlign.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyTargetTxtVerticalCenterAlignStyleClosure2(
        private val symbolFontSizeInPx: Float
) : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanVerticalCenterAlign(srcSpanNoEmpty, startIndex, endIndex, symbolFontSizeInPx)
}
