/*
 * Holds symbolScale so each call applies that same scale through applySpanScale to the given span
 * and index range.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class TextUtilCompanionApplyTargetTxtScaleStyleClosure(
        private val symbolScale: Float
) : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString =
        applySpanScale(srcSpanNoEmpty, startIndex, endIndex, symbolScale)
}
