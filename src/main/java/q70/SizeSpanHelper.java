/*
 * Turns text marked with braces into a SpannableString whose braced part gets an absolute size in
 * dp: 36 when the text holds any digit, otherwise 30. The scan helpers return positions in the
 * string. applySizeSpans removes both kinds of brace and shifts the closing position to match the
 * shortened text.
 */
package q70;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SizeSpanHelper {

    /**
     * 大字体大小
     */
    public static final int LARGE_TEXT_SIZE = 36;
    /**
     * 小字体大小
     */
    public static final int SMALL_TEXT_SIZE = 30;

    /**
     * Returns 0 when no digit is found, which is the same result as a digit at index 0.
     */
    public static int indexOfFirstDigit(String temp) {
        int index = 0;
        for (int i = 0, len = temp.length(); i < len; i++) {
            char c = temp.charAt(i);
            if (c >= '0' && c <= '9') {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int indexOfFirstBrace(String temp) {
        int index = 0;
        for (int i = 0, len = temp.length(); i < len; i++) {
            char c = temp.charAt(i);
            if (c == '{') {
                index = i;
                break;
            }
        }
        return index;
    }

    public static int lastClosingBrace(String temp) {
        // Index 0 is never checked. With no brace, the last index is returned, and an empty string
        // gives -1.
        int index = temp.length() - 1;
        for (int i = temp.length() - 1; i > 0; i--) {
            char c = temp.charAt(i);
            if (c == '}') {
                index = i;
                break;
            }
        }
        return index;
    }

    public static boolean containsDigit(String original) {
        String regex = "[0-9]+?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(original);
        boolean result1 = matcher.find();
        return result1;
    }

    public static SpannableString applySizeSpans(CharSequence text) {
        // Traced for "a{12}b": the opening brace is at 1, and removing it leaves "a12}b". The
        // closing brace there is at 3 and becomes 2 after the shift. The final text "a12b" gets
        // the span from 1 to 3, which covers "12".
        int startFlag = indexOfFirstBrace(text.toString());
        text = text.toString().replace("{", "");
        if (startFlag > text.length() - 1) {
            startFlag = text.length() - 1;
        }
        int endFlag = lastClosingBrace(text.toString());
        text = text.toString().replace("}", "");
        SpannableString spannableString = new SpannableString(text.toString());

        if (endFlag > 0) {
            endFlag = endFlag - 1;
        }
        SpannableString spannable = new SpannableString(spannableString);
        // Checks the whole text, not just the braced part.
        if (containsDigit(spannable.toString())) {
            spannable.setSpan(new AbsoluteSizeSpan(LARGE_TEXT_SIZE, true), startFlag, endFlag + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan(SMALL_TEXT_SIZE, true), startFlag, endFlag + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
