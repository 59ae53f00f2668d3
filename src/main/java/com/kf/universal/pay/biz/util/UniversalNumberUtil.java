/*
 * Wraps a text as a spannable and gives each run of digits and dots one RelativeSizeSpan, so the
 * numbers are drawn larger or smaller than the units around them.
 */
package com.kf.universal.pay.biz.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/** A fee text whose numbers are drawn at a size relative to the rest. */
public class UniversalNumberUtil extends SpannableStringBuilder {

    public UniversalNumberUtil(CharSequence text) {
        // A null text becomes empty, so no span is added.
        super(text == null ? "" : text);
    }

    public void setRelativeSize(float size) {
        String text = toString();
        int i = 0;
        while (i < length()) {
            if (isNumber(text.charAt(i))) {
                int start = i;
                while (i < length() && isNumber(text.charAt(i))) {
                    i++;
                }
                // For "12.5元" at size 1.5, characters 0 to 4 get one span and the unit keeps its
                // size.
                setSpan(new RelativeSizeSpan(size), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                i++;
            }
        }
    }

    private static boolean isNumber(char c) {
        return Character.isDigit(c) || c == '.';
    }
}
