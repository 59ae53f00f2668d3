package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.tools.utils.TextUtil;

import java.util.Collection;

/**
 * Text helpers of the driver app. Server texts mark the part to stand out with braces
 * ("fee {12.5} yuan"): highlight and toDisplayText colour it, formatText can drop the marks.
 */
public final class StringUtil {

    /** Colour of the marked part when the caller gives none. */
    public static final String DEFAULT_HIGHLIGHT_COLOR = "#FF7F41";

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static String formatString(Context context, int resId, Object... args) {
        return context == null ? "" : context.getString(resId, args);
    }

    /** The text with its marked part in color; the text as it is when it has no marks. */
    public static CharSequence highlight(String text, String color) {
        return TextUtil.toHtmlText(text, color, false);
    }

    /** The text with its marked part in the default highlight colour. */
    public static CharSequence toDisplayText(String text) {
        return TextUtil.toHtmlText(text, DEFAULT_HIGHLIGHT_COLOR, false);
    }

    /** The text, "" for null; with removeMarks the braces that mark a part are dropped. */
    public static String formatText(String text, boolean removeMarks) {
        if (text == null) {
            return "";
        }
        return removeMarks ? text.replace("{", "").replace("}", "") : text;
    }
}
