/*
 * Shapes label text for display. wrapText and wrapLongText split text longer than nine characters
 * into at most two lines, report the line count through a one-slot array, pull a trailing '(' down
 * or a leading ')' up, and end an over-long second line with "...". splitForDisplay applies a
 * 15-character break and appends a marker element when it splits. roundProduct is an unrelated
 * rounding helper.
 */
package at;

import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TextWrapper {

    /**
     * At this total length a bracketed 10-character second line is shown whole instead of cut.
     */
    public static final int LINE_LIMIT_LONG = 18;
    /**
     * Texts up to this length stay on one line; it is also the default first-line length and
     * second-line cap.
     */
    public static final int LINE_LIMIT_SHORT = 9;

    /**
     * 文字换行
     * @param lines 输出参数：空文本为0，一行为1，两行为2；不超过9个字符时不修改
     */
    public static String wrapText(String info, int[] lines) {
        String value = info;

        // Empty input sets the count to 0 and returns info as given; lines needs at least one
        // slot.
        if (TextUtil.isEmpty(info)) {
            lines[0] = 0;
        } else {
            value = wrapLongText(info, lines);
        }
        return value;
    }

    public static String[] splitForDisplay(String info) {
        if (TextUtil.isEmpty(info)) {
            return null;
        }

        // Up to 15 characters, or with a space among the first 15, text comes back unsplit in a
        // one-element array.
        if (info.length() <= 15) {
            return new String[]{info};
        }

        if (info.substring(0, 15).contains(" ")) {
            return new String[]{info};
        }

        // 第二个元素标记文本已换行
        String splitSign = "y";
        StringBuilder builder = new StringBuilder();
        // A '(' at index 14 starts the second line, so line one keeps 14 characters instead of 15.
        if (info.substring(14, 15).contains("(")){
            builder.append(info.substring(0, 14));
            builder.append("\n");
            info = info.substring(14);
            if (info.length() <= 15){
                builder.append(info);
                return new String[]{builder.toString(), splitSign};
            } else {
                // A remainder over 15 characters is cut to 13 plus "...", e.g. 35 characters with
                // no spaces and no '(' at index 14 give characters 0–14, a newline, then 15–27 and
                // "...".
                builder.append(info, 0, 13);
                builder.append("...");
                return new String[]{builder.toString(), splitSign};
            }
        } else if ( !info.substring(14,16).contains(" ")){
            builder.append(info.substring(0, 15));
            builder.append("\n");
            info = info.substring(15);
            if (info.length() <= 15){
                builder.append(info);
                return new String[]{builder.toString(), splitSign};
            } else {
                builder.append(info, 0, 13);
                builder.append("...");
                return new String[]{builder.toString(), splitSign};
            }
        } else {
            return new String[]{info};
        }

    }

    public static int roundProduct(float product, float rhs) {
        // Adds 0.5 and truncates toward zero: 2.5 × 1.5 = 3.75 becomes 4.25, then 4, while -1.2
        // becomes -0.7, then 0.
        int roundVal = (int) (product * rhs + 0.5f);
        return roundVal;
    }

    public static String wrapLongText(String info, int[] lineOut) {
        if (TextUtil.isEmpty(info)) {
            return "";
        }

        int textLen = info.length();
        // Short texts return unchanged and leave lineOut untouched.
        if (textLen <= LINE_LIMIT_SHORT) {
            return info;
        }

        int prevLineCharMaxCount = LINE_LIMIT_SHORT;
        // Lengths 10 to 12 split after 7 characters, e.g. 11 becomes 7 + 4; longer texts split
        // after 9.
        if (textLen >= 10 && textLen <= 12) {
            prevLineCharMaxCount = 7;
        }
        List<String> lines = new ArrayList<String>();
        lines.add(info.substring(0, prevLineCharMaxCount));
        lines.add(info.substring(prevLineCharMaxCount));
        String line_one = lines.get(0);
        int len = line_one.length();
        StringBuilder lineOneStr = new StringBuilder();
        char endch = line_one.charAt(len - 1);
        String line_two = lines.get(1);
        String lineTwoStr = "";
        char startLetter = line_two.charAt(0);
        // A '(' ending line one moves to the front of line two; otherwise a ')' starting line two
        // moves to the end of line one.
        if ('(' == endch) {
            line_one = line_one.substring(0, len - 1);
            lineTwoStr = "(" + line_two;
        } else if (')' == startLetter) {
            line_one += ")";
            lineTwoStr = (line_two.length() > 1) ? line_two.substring(1) : "";
        } else {
            lineTwoStr = line_two;
        }
        lineOneStr.append(line_one);

        int len2 = lineTwoStr.length();
        if (len2 > 0) {
            lineOneStr.append("\n");

            // A second line of 9 or more is cut to 9 plus "...", except at total 18 with a
            // 10-character line starting with '(' and containing ')'; 19 plain characters give 9,
            // a newline, then 9 and "...".
            if (len2 >= LINE_LIMIT_SHORT && !(textLen == LINE_LIMIT_LONG && len2 == 10 && lineTwoStr.startsWith("(") && lineTwoStr.contains(")"))) {
                // At total 19 a 9-character second line arises only after a ')' moved up, and it
                // is cut to 8.
                prevLineCharMaxCount = (textLen == 19 && len2 == LINE_LIMIT_SHORT) ? 8 : LINE_LIMIT_SHORT;
                lineOneStr.append(lineTwoStr.substring(0, prevLineCharMaxCount));
                lineOneStr.append("...");
            } else {
                lineOneStr.append(lineTwoStr);
            }
            // lineOut[0] is written only for texts longer than nine characters.
            lineOut[0] = 2;
        } else {
            lineOut[0] = 1;
        }
        return lineOneStr.toString();
    }
}
