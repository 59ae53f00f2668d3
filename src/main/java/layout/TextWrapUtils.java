/*
 * Breaks text into at most two lines. splitText cuts long, space-free text after 15 characters and
 * adds a "y" element when it did. wrapText handles empty input and passes the rest to
 * truncateText, which splits after 7 or 9 characters, keeps a bracket together with its text and
 * writes the line count into the caller's array. roundProduct is a separate rounding helper.
 */
package layout;

import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TextWrapUtils {
    
    public static final int FULL_LENGTH = 18;
    
    /**
     * Length from which truncateText cuts the second line and adds an ellipsis.
     */
    public static final int SHORT_LENGTH = 9;

    /**
     * 为空时 checkdata[0] 置 0 并原样返回，否则按长度截断换行
     *
     * @param text
     * @param checkdata
     * @return
     */
    public static String wrapText(String text, int[] checkdata) {

        // checkdata needs at least one slot; empty text sets it to 0 and is returned unchanged.
        String result = text;
        if (TextUtil.isEmpty(text)) {
            checkdata[0] = 0;
        } else {
            result = truncateText(text, checkdata);
        }
        return result;
    }

    /**
     * 超过 15 个字符且前 15 个字符不含空格时拆成两行，第二个元素 "y" 表示已换行
     * @param text
     * @return
     */
    public static String[]splitText(String text) {
        String id = text;
        if (!TextUtil.isEmpty(id)) {

            int maxLen = 15;
            // id.substring(启始位置，结束位置+1)是左闭右开
            if (id.length() > maxLen) {
                String substring1 = id.substring(0, maxLen);
                if (!substring1.contains(" ")) {
                    StringBuilder builder = new StringBuilder();
                    String substring2 = id.substring(maxLen - 1, maxLen);

                    // Index 14 is already known not to be a space. E.g. a 20-character word whose
                    // 15th character is '(' becomes 14 characters, a newline and the remaining 6,
                    // so the bracket moves down.
                    if (substring2.contains("(")) {
                        builder.append(id.substring(0, maxLen - 1));
                        builder.append("\n");

                        String substring3 = id.substring(maxLen - 1);
                        if (substring3.length() <= maxLen) {
                            builder.append(substring3);
                            return new String[]{builder.toString(), "y"};
                        } else {
                            // A second line longer than 15 keeps 13 characters plus three dots.
                            builder.append(substring3.substring(0, maxLen-2));
                            builder.append("...");
                            return new String[]{builder.toString(), "y"};
                        }
                    } else {
                        // Only the 16th character can be a space here, since index 14 was checked
                        // as part of the first 15.
                        String substring4 = id.substring(maxLen - 1, maxLen + 1);
                        if (!substring4.contains(" ")) {
                            builder.append(id.substring(0, maxLen));
                            builder.append("\n");
                            String substring5 = id.substring(maxLen);
                            if (substring5.length() <= maxLen) {
                                builder.append(substring5);
                                return new String[]{builder.toString(), "y"};
                            } else {
                                builder.append(substring5.substring(0, maxLen -2));
                                builder.append("...");
                                return new String[]{builder.toString(), "y"};
                            }
                        }
                    }
                    // Reached when the 16th char is a space; the text is kept whole, as with a
                    // space earlier.
                    return new String[]{id};
                } else {
                    return new String[]{id};
                }
            } else {
                return new String[]{id};
            }
        }
        // Empty input gives null, not an empty array.
        return null;
    }

    /**
     * 两数相乘后四舍五入取整
     */
    public static int roundProduct(float length, float currectLength) {
        // Adding 0.5 before the int cast rounds halves up for non-negative products, e.g. 2.5 × 3
        // = 7.5 becomes 8.
        return (int) (length * currectLength + 0.5f);
    }

    /**
     * 按长度拆成两行，处理括号落在拆分处的情况；mCurrectLength[0] 记录行数
     * @param id
     * @param mCurrectLength
     * @return
     */
    public static String truncateText(String id, int[] mCurrectLength) {
        if (TextUtil.isEmpty(id)) {
            return "";
        }
        int n = id.length();
        // Text of nine characters or fewer comes back as is, and mCurrectLength is left untouched.
        if (n <= 9) {
            return id;
        }
        int byn = 0;
        // Lengths 10 to 12 split after 7 characters and longer ones after 9; e.g. 11 characters
        // give 7 and 4.
        if (n < 10 || 12 < n) {
            byn = 9;
        } else {
            byn = 7;
        }
        int byi = byn;

        List<String> parts = new ArrayList<String>();
        String pre = id.substring(0,byi);
        parts.add(pre);
        String tail = id.substring(byi);
        parts.add(tail);

        pre = parts.get(0);
        StringBuilder builder = new StringBuilder();
        char prechar = pre.charAt(pre.length() -1);

        String substring = parts.get(1);
        // A '(' that ends the first line moves down to start the second, and a ')' that starts the
        // second moves up, so no bracket sits alone at the break.
        if ('(' == prechar) {
            pre = pre.substring(0,pre.length() -1);
            substring = "(" + substring;
        } else {
            String substrings = substring.substring(0,1);
            char c = substrings.charAt(0);
            if (')' == c) {
                pre = pre + ")";
                if (substring.length() > 1) {
                    substring = substring.substring(1);
                } else {
                    substring = "";
                }
            }
        }
        builder.append(pre);

        int len = substring.length();

        // mCurrectLength[0] becomes 2 whenever a second line exists and 1 when nothing is left
        // after the break.
        if (len > 0) {
            builder.append("\n");
            // Second lines of 9 or more characters get the ellipsis, except the 10-character
            // bracketed tail of an 18-character text, which is kept whole. A 19-character text
            // with a 9-character tail, left after a ')' moves up, keeps only 8.
            if (len >= SHORT_LENGTH && !(18 == n && 10 == len && substring.startsWith("(") && substring.contains(")"))) {
                if(19==n && 9==len)
                {
                    builder.append(substring.substring(0,SHORT_LENGTH -1));
                }
                else
                    builder.append(substring.substring(0,SHORT_LENGTH ));
                builder.append("...");
                mCurrectLength[0] = 2;
            } else {
                builder.append(substring);
                mCurrectLength[0] = 2;
            }
        } else {
            mCurrectLength[0] = 1;
        }
        return builder.toString();
    }

}
