/*
 * Holds a color so highlight styling can be passed around as a function; each call forwards to
 * applySpanHighLight.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyTargetTxtHighLightStyleClosure(
        private val color: Int
) : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanHighLight(srcSpanNoEmpty, startIndex, endIndex, color)
}
