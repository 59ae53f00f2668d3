/*
 * Behaves the same as TextUtilCompanionApplyTargetTxtBoldStyleClosure: it forwards the span and
 * range to applySpanBold.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

object TextUtilCompanionApplyTargetTxtBoldStyleClosure2 : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanBold(srcSpanNoEmpty, startIndex, endIndex)
}
