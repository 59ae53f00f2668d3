/*
 * Limits an amount field to digits and one decimal point, with at most two decimals and a value no
 * greater than 9999.99. Each edit is judged by building the text it would produce and testing both
 * the inserted characters and that whole result.
 */
package com.peltelin.driver.order_serving.orderbill.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收银输入框过滤器
 */

public class CashierInputFilter implements InputFilter {

    /** 最大输入金额 */
    public static final double MAX_AMOUNT = 9999.99;
    /** 小数点字符  */
    public static final String DECIMAL_POINT = ".";

    /** 非0开头的正数，最多两位小数 */
    public String positiveNumberRegex = "(^[1-9]([0-9]*)(\\.)?[0-9]{0,2}$)";
    /** 单独的0  */
    public String zeroRegex = "(^(0)$)";
    /** 小于1的小数，最多两位小数  */
    public String fractionRegex = "(^(0)?\\.[0-9]{0,2}$)";

    /** 接收的输入，只要不是 0-9 或 . 的值，直接过滤   */
    public Pattern digitsPattern = Pattern.compile("([0-9]|\\.)*");
    /** 完整金额的正则表达式  */
    public Pattern fullPattern = Pattern.compile(positiveNumberRegex + "|" + zeroRegex + "|" + fractionRegex);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String sourceString = source.toString();
            String destString = dest.toString();
            String resultString = destString.substring(0, dstart) + sourceString + destString.substring(dend);
            double result;
            // Text that is not a number, such as "." alone, counts as 0 here, so only the patterns
            // decide it.
            try {
                result = Double.parseDouble(resultString);
            } catch (NullPointerException exception) {
                exception.printStackTrace();
                result = 0d;
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
                result = 0d;
            }

            Matcher singleDigitsMatcher = digitsPattern.matcher(source);
            Matcher fullMatcher = fullPattern.matcher(resultString);
            boolean resultLess = result > MAX_AMOUNT;
            // Rejected when the insert has a non-digit character, the result is not a valid
            // amount, or it exceeds the maximum; "9999" plus "9" gives 99999, and the insert is
            // dropped by returning the replaced span, which is empty for a pure insert.
            if (!singleDigitsMatcher.matches() || !fullMatcher.matches() || resultLess) {
                // Clearing the whole field yields "", which no pattern matches, so it is let
                // through here.
                if (TextUtils.isEmpty(resultString)) {
                    return "";
                } else if (singleDigitsMatcher.matches() && destString.contains(DECIMAL_POINT) && !resultString.contains(DECIMAL_POINT)) {
                    return DECIMAL_POINT;
                } else {
                    return destString.substring(dstart, dend);
                }
            } else {
                // A leading point is completed with a zero, so typing "." into an empty field
                // gives "0.".
                if (resultString.indexOf(DECIMAL_POINT) == 0) {
                    return "0" + sourceString;
                } else {
                    return sourceString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
