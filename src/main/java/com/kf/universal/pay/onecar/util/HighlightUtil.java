/*
 * Turns marked-up strings into styled Android text by finding segments wrapped in curly braces (or
 * square brackets for strikethrough), removing the markers and attaching colour, size, bold,
 * typeface or strikethrough spans to what was inside. Every method collects matches left to right
 * onto a stack and pops them in reverse, so each deletion happens to the right of all ranges still
 * waiting and their recorded offsets stay valid. Empty input returns an empty string instead of a
 * span builder. The number method is the exception: it matches digits, deletes nothing and skips
 * the empty check.
 */
package com.kf.universal.pay.onecar.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.kf.universal.pay.onecar.view.onecar.NumberSpan;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class HighlightUtil {
    /**
     * Matches a single {…} segment; the closing brace ends it, so braces do not nest, and "{}"
     * matches too and yields an empty range.
     */
    private final static String regularExpression = "\\{[^}]*\\}";
    /**
     * Same shape as the brace pattern but for […], used only by strikethrough.
     */
    private final static String strikeExpression = "\\[[^\\]]*\\]";

    public static CharSequence highLight(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile(regularExpression).matcher(text);
        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);

        int color = Color.parseColor("#FE01A2");   // 高亮颜色

        while (stack.size() > 0) {
            Range range = stack.pop();
            // Deleting the opening brace shifts the closing brace from end-1 to end-2, hence the
            // second delete; for "a{bc}d" the match is 1..5, the text becomes "abcd" and the span
            // covers 1..3, which is "bc".
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);
            newText.setSpan(new ForegroundColorSpan(color), range.start, range.end - 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return newText;
    }

    /**
     * @param text 现有的字符串
     * @param blackColor 默认字体颜色
     * @param redColor   高亮字体颜色
     */
    public static CharSequence highlight(String text, int blackColor, int redColor) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile(regularExpression).matcher(text);
        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);
        // Only the last match is popped, so only the rightmost {…} is unwrapped and coloured; any
        // earlier pairs keep their braces and fall under the default-colour span.
        if (stack.size() > 0) {
            Range range = stack.pop();
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);
            newText.setSpan(new ForegroundColorSpan(redColor), range.start, range.end - 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The default colour is set after both deletions, so these offsets already refer to
            // the shortened text, running from 0 to the highlight start and from its end to the
            // new length.
            newText.setSpan(new ForegroundColorSpan(blackColor), 0, range.start,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            newText.setSpan(new ForegroundColorSpan(blackColor), range.end - 2, newText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return newText;
    }


    /**
     * @param text  现有的字符串
     * @param defaultColor 默认字体颜色
     * @param colorSpannableColor 高亮字体颜色
     * @param fontSize 字体大小
     * @param isBold 是否加粗
     * 修改标题的颜色，样式
     */
    public static CharSequence highlight(String text, int defaultColor, int colorSpannableColor,
        int fontSize, boolean isBold) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = Pattern.compile(regularExpression).matcher(text);
        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);

        // Skipped when there are no matches, so text without braces is returned without any colour
        // span.
        if (stack.size() > 0) {
            // 全文先使用默认颜色，高亮部分随后覆盖
            newText.setSpan(new ForegroundColorSpan(defaultColor), 0, newText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        while (stack.size() > 0) {
            Range range = stack.pop();
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);
            newText.setSpan(new ForegroundColorSpan(colorSpannableColor), range.start, range.end - 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // A size of zero or less means keep the view's size; a positive value is in dip
            // because of the true flag.
            if (fontSize > 0) {
                newText.setSpan(new AbsoluteSizeSpan(fontSize, true), range.start, range.end - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isBold) {
                newText.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return newText;
    }

    public static CharSequence setGoodsTitleHighlight(String text, final int
            onlyItemColorSpannableColor, final int colorSpannableColor, final int fontSize, final boolean isBold) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        final Matcher matcher;
        matcher = Pattern.compile(regularExpression).matcher(text);
        final Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);
        // Counts down once per pop; since the stack yields matches right to left, bex is 1 exactly
        // on the leftmost segment.
        int bex = stack.size();
        while (stack.size() > 0) {
            Range range = stack.pop();
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);
            if (fontSize > 0) {
                newText.setSpan(new AbsoluteSizeSpan(fontSize, true), range.start, range.end - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isBold) {
                newText.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int spannableColor = 0;
            // The leftmost segment takes onlyItemColor whenever it is non-zero, whatever the
            // number of segments; for three segments the pops see bex 3, 2 and 1, so only the last
            // pop, the first segment, gets it.
            if (onlyItemColorSpannableColor != 0 && bex == 1) {
                spannableColor = onlyItemColorSpannableColor;
            } else {
                if (colorSpannableColor != 0) {
                    spannableColor = colorSpannableColor;
                }
            }
            // Zero acts as "no colour", so when neither colour applies the segment keeps the
            // view's own text colour.
            if (spannableColor != 0) {
                newText.setSpan(new ForegroundColorSpan(spannableColor), range.start, range.end - 2,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            bex--;
        }
        return newText;
    }

    public static CharSequence highlightWithTextSize(String text, int fontSize,
        @ColorInt int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile(regularExpression).matcher(text);
        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);

        while (stack.size() > 0) {
            Range range = stack.pop();
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);
            // Zero means no colour span, and a non-positive size means no size span, so either
            // style can be left out on its own.
            if (color != 0) {
                newText.setSpan(new ForegroundColorSpan(color), range.start, range.end - 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (fontSize > 0) {
                newText.setSpan(new AbsoluteSizeSpan(fontSize, true), range.start, range.end - 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return newText;
    }

    public static CharSequence highlightWithTextSize(String text, int fontSize,
        @ColorInt int color, @Nullable Typeface typeface, boolean isBold, @Nullable HighlightRange
            other) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile(regularExpression).matcher(text);
        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);

        while (stack.size() > 0) {
            Range range = stack.pop();
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);

            // Each braces segment gets the same style bundle, built in setSpans.
            setSpans(newText, color, fontSize, isBold, typeface, range.start, range.end - 2);

        }
        // The extra range is applied after all markers are removed, so its start and end must be
        // offsets in the brace-free text, not the original.
        if (other != null) {
            setSpans(newText, other.color, other.fontSize, other.isBold, other.typeface, other
                .start, other.end);
        }
        return newText;
    }

    /**
     * Applies only the styles that are set: non-zero colour, non-null typeface, positive size and
     * true bold, each as its own span over start..end.
     */
    @SuppressWarnings("ConstantConditions")
    private static void setSpans(SpannableStringBuilder newText, @ColorInt int color, int
            fontSize, boolean isBold, @Nullable Typeface
            typeface, int start, int end) {
        if (color != 0) {
            setForegroundColorSpan(color, newText, start, end);
        }
        if (typeface != null) {
            setTypefaceSpan(typeface, newText, start, end);
        }
        if (fontSize > 0) {
            setSizeSpan(newText, fontSize, start, end);
        }
        if (isBold) {
            setBoldSpan(newText, start, end);
        }
    }

    private static void setForegroundColorSpan(@ColorInt int color, SpannableStringBuilder newText,
            int start, int end) {
        newText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setBoldSpan(SpannableStringBuilder newText, int start, int end) {
        newText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setSizeSpan(SpannableStringBuilder newText, int fontSize, int start, int end) {
        newText.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private static void setTypefaceSpan(@Nullable Typeface typeface, SpannableStringBuilder
            newText, int start, int end) {
        // Passes an empty string as the first argument along with the given typeface; every style
        // span here is inclusive at both ends, unlike the exclusive size and bold spans in the
        // highlight methods.
        newText.setSpan(new CustomTypefaceSpan("", typeface), start, end, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Describes one extra span laid over the result of highlightWithTextSize, with the same zero,
     * null and non-positive meaning "skip" as in setSpans.
     */
    public static class HighlightRange {
        public final int start;
        public final int end;
        public final int fontSize;
        public final boolean isBold;
        public final Typeface typeface;
        public final int color;

        /**
         * Leaves out bold, typeface and colour; the colour of 0 means setSpans adds no colour
         * span.
         */
        public HighlightRange(int start, int end, int fontSize) {
            this(start, end, fontSize, false, null, 0);
        }

        public HighlightRange(int start, int end, int fontSize, boolean isBold, @Nullable Typeface
               typeface, int color) {
            this.start = start;
            this.end = end;
            this.fontSize = fontSize;
            this.isBold = isBold;
            this.typeface = typeface;
            this.color = color;
        }
    }

    /**
     * Start is inclusive and end exclusive, taken directly from Matcher.start and end, so a {…}
     * match includes both braces.
     */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }


    /**
     * 修改数字的颜色，字体，样式
     */
    public static SpannableStringBuilder highlightWithNumber(String text,
        float largeNumberSize, float smallNumberSize,
        int largeNumberColor, int smallNumberColor,
        Typeface typeface) {
        // Alternatives are tried in order, so "12.5" is taken whole by the first branch and "0.75"
        // by the second, while "007" falls through to the plain digits branch; a trailing dot as
        // in "3." is included.
        Matcher matcher = Pattern
            .compile("([1-9]\\d*\\.\\d*|0\\.\\d*|[0-9]+)")
            .matcher(text);

        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);
        // No characters are deleted here, so the reverse order is not needed for offsets; every
        // number gets a NumberSpan with the given sizes, colours and typeface plus a bold span.
        while (stack.size() > 0) {
            Range range = stack.pop();
            newText.setSpan(new NumberSpan(largeNumberSize,
                smallNumberSize, largeNumberColor, smallNumberColor, typeface), range.start,
                range.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            newText.setSpan(new StyleSpan(Typeface.BOLD), range.start, range.end, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return newText;
    }

    public static CharSequence strikethrough(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = Pattern.compile(strikeExpression).matcher(text);
        Stack<Range> stack = new Stack<>();

        while (matcher.find()) {
            Range range = new Range(matcher.start(), matcher.end());
            stack.push(range);
        }

        SpannableStringBuilder newText = new SpannableStringBuilder(text);

        while (stack.size() > 0) {
            Range range = stack.pop();
            // Same marker removal as the brace methods: "x[9]y" becomes "x9y" with the strike over
            // the "9".
            newText.delete(range.start, range.start + 1);
            newText.delete(range.end - 2, range.end - 1);
            newText.setSpan(new StrikethroughSpan(), range.start, range.end - 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return newText;
    }
}
