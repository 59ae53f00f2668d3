/*
 * Text helpers for showing addresses. One method trims a trailing city-suffix character, taken
 * from a string resource, off a display name. Two methods build a SpannableString over the given
 * text and color every match, either of literal keywords or of one regular expression, with a
 * ForegroundColorSpan. All methods are static and share no state. Each highlight call starts from
 * a fresh SpannableString, so spans from earlier calls never carry over.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sdk.address.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressTextUtil {

    /**
     * 名称以城市后缀结尾且长度大于2时去掉该后缀，空值返回空串
     */
    public static String stripCitySuffix(Context context, CharSequence displayName) {
        // Null or empty input skips the check and returns "" rather than null.
        if (!TextUtils.isEmpty(displayName)) {
            // Only the last character is taken, so the comparison can succeed only when the
            // resource string is exactly one character long.
            CharSequence sub = displayName.subSequence(displayName.length() - 1, displayName.length());

            if (context.getResources().getString(R.string.poi_one_address_city).equals(sub)) {
                // Short names keep their suffix: a two-character name ending in the suffix is
                // returned whole, while a three-character one drops its last character and becomes
                // two characters long.
                if (displayName.length() > 2) {
                    displayName = displayName.subSequence(0, displayName.length() - 1);
                }
            }
            return displayName.toString();
        }
        return "";
    }

    public static SpannableString highlightKeywords(int highlightColor,
                                                    String originString,
                                                    String... highLightKeywords) {

        SpannableString spannableString = new SpannableString(originString);
        // Keywords are processed one after another over the same text, so overlapping matches from
        // different keywords each add their own span; where they overlap, the span added later is
        // the one drawn on top.
        for (int index = 0; index < highLightKeywords.length; ++index) {
            // Each keyword is matched literally, so characters like "(" or "*" have no special
            // meaning. An empty keyword matches zero-width positions and adds empty spans.
            Pattern pat = Pattern.compile(Pattern.quote(highLightKeywords[index]));
            Matcher matcher = pat.matcher(spannableString);
            while (matcher.find()) {
                // 匹配到的字符串整体起始位置
                int start = matcher.start();
                int end = matcher.end();
                // A new span object is created for each match, because calling setSpan again with
                // the same object would move that span rather than add a second one.
                // EXCLUSIVE_EXCLUSIVE keeps the colored range from growing when text is inserted
                // at either edge.
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static SpannableString highlightPattern(int highlightColor,
                                                   String originString,
                                                   String pattern) {

        SpannableString spannableString = new SpannableString(originString);

        // The pattern is used as a regular expression, not quoted, so special characters keep
        // their meaning and an invalid pattern makes Pattern.compile throw PatternSyntaxException.
        // The pattern is compiled again on every call.
        Pattern pat = Pattern.compile(pattern);
        Matcher matcher = pat.matcher(spannableString);
        while (matcher.find()) {
            // 匹配到的字符串整体起始位置
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
