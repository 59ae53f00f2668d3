/*
 * Holds symbolFontSize and isDp so this styling can be passed around as a plain function over a
 * span and an index range.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyEnclosedInBracketsTxtFontSizeStyleClosure(
        private val symbolFontSize: Int, 
        private val isDp: Boolean
) : (SpannableString, Int, Int) -> SpannableString {
    /**
     * Returns whatever applySpanFontSize returns.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanFontSize(srcSpanNoEmpty, startIndex, endIndex, symbolFontSize, isDp)
}
