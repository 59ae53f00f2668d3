package com.didi.sdk.tools.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Server texts mark their highlighted parts with braces: "wait {2 min} for {3 yuan}" shows
 * "wait 2 min for 3 yuan" with both parts in the colour (and bold when asked); the braces go.
 */
public final class HighlightUtil {

    private HighlightUtil() {
    }

    public static CharSequence highlight(String text, String color, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int colorInt = color == null ? 0 : Color.parseColor(color);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int open = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' && open < 0) {
                open = builder.length();
            } else if (c == '}' && open >= 0) {
                if (color != null) {
                    builder.setSpan(new ForegroundColorSpan(colorInt), open, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), open, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                open = -1;
            } else {
                builder.append(c);
            }
        }
        return builder;
    }
}
