/*
 * A stateless singleton function that forwards a span and index range to applySpanBold and returns
 * its result unchanged.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

object TextUtilCompanionApplyTargetTxtBoldStyleClosure : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanBold(srcSpanNoEmpty, startIndex, endIndex)
}
