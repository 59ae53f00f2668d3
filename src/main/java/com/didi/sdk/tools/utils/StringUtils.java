package com.didi.sdk.tools.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * String helpers of the home page: emptiness and equality that accept null, and the spans its cards
 * put on their texts.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Equal texts, null equal only to null. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** Makes the first occurrence of target in text bold; nothing when it is absent or empty. */
    public static void setBoldSpan(Spannable text, String target) {
        int start = indexOf(text, target);
        if (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Gives the first occurrence of target in text this size (pixels, or dip when dip is true);
     * nothing when it is absent or empty.
     */
    public static void setSubstringSize(Spannable text, String target, int size, boolean dip) {
        int start = indexOf(text, target);
        if (start >= 0) {
            text.setSpan(new AbsoluteSizeSpan(size, dip), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Gives the characters of text from start to end (exclusive) this size (pixels, or dip when dip
     * is true); nothing when the range is empty or outside the text.
     */
    public static void setRangeSize(Spannable text, int start, int end, int size, boolean dip) {
        if (start >= 0 && start < end && end <= text.length()) {
            text.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The text with each part written in braces ("{...}") shown in the color (#RRGGBB) and the braces
     * dropped: "Earn {30} more" shows "Earn 30 more" with 30 colored. An unclosed brace stays as
     * written.
     */
    public static CharSequence highlightText(String text, String color) {
        if (text == null) {
            return "";
        }
        int highlight = Color.parseColor(color);
        SpannableStringBuilder out = new SpannableStringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open + 1);
            if (open < 0 || close < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, open);
            int start = out.length();
            out.append(text, open + 1, close);
            out.setSpan(new ForegroundColorSpan(highlight), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = close + 1;
        }
        return out;
    }

    private static int indexOf(CharSequence text, String target) {
        if (text == null || isEmpty(target)) {
            return -1;
        }
        return text.toString().indexOf(target);
    }
}
