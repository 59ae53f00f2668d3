/*
 * Holds symbolFontSize and isDp once; each call then forwards the span and the startIndex/endIndex
 * range to applySpanFontSize.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyTargetTxtFontSizeStyleClosure(
        private val symbolFontSize: Int, 
        private val isDp: Boolean
) : (SpannableString, Int, Int) -> SpannableString {
    /**
     * Returns the helper's result directly.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanFontSize(srcSpanNoEmpty, startIndex, endIndex, symbolFontSize, isDp)
}
