/*
 * Hides identity fields with asterisks. Each helper keeps a fixed head or tail of the text and
 * stars the rest, and maskIdentity applies one helper to each field of an IdentityBean. Null or
 * empty input gives "" rather than null, and the masked result has the same length as the input.
 */
package d70;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.IdentityBean;

public class MaskUtils {

    // 只保留后三位，前面全部替换成*
    public static String maskLastThree(String text) {
        // Needs at least three characters; for example, "19900101" becomes "*****101".
        if (TextUtils.isEmpty(text))
            return "";
        String end = text.substring(text.length() - 3, text.length());
        int length = text.length() - 3;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        result.append(end);
        return result.toString();
    }

    // 前两位后面都替换成* // 有效期
    public static String maskIdTerm(String text) {
        // The value "长期" passes through unchanged. Any other value needs at least two characters;
        // for example, "20200101" becomes "20******".
        if (TextUtils.isEmpty(text))
            return "";
        if("长期".equals(text)){
            return text;
        }
        int length = text.length() - 2;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        String end = text.substring(0, 2);
        result.insert(0, end);
        return result.toString();
    }

    // 第一位后面都替换成*
    public static String maskAllButFirst(String text) {
        // For example, "AB" becomes "A*", and a single character is returned as it is.
        if (TextUtils.isEmpty(text))
            return "";
        StringBuilder result = new StringBuilder();
        int length = text.length() - 1;
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        String end = text.substring(0, 1);
        result.insert(0, end);
        return result.toString();
    }

    // M/F只显示M/F
    public static String maskGender(String text) {
        // Only "Male" or "Female", in any letter case, is cut to its first character as written,
        // so "female" gives "f"; every other value passes through.
        if (TextUtils.isEmpty(text))
            return "";
        if ("Female".equalsIgnoreCase(text) || "Male".equalsIgnoreCase(text)) {
            return text.substring(0, 1);
        }
        return text;
    }

    // 生成指定个数的*
    public static String getStars(int count) {
        // A count of zero or less gives an empty string.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append("*");
        }
        return result.toString();
    }

    // 对身份信息各字段脱敏
    public static IdentityBean maskIdentity(IdentityBean idInfo) {
        // Writes the masked values back into the given bean and returns that same object, so the
        // caller's unmasked values are overwritten. Null fields come back as "".
        if (idInfo == null)
            return null;
        idInfo.setName(MaskUtils.maskAllButLast(idInfo.getName()));
        idInfo.setIdNumber(MaskUtils.maskMiddle(idInfo.getIdNumber()));
        idInfo.setAddress(MaskUtils.maskHeadTwo(idInfo.getAddress()));
        idInfo.setIssuingAuthority(MaskUtils.maskFirstTwo(idInfo.getIssuingAuthority()));
        idInfo.setStartDate(MaskUtils.maskIdTerm(idInfo.getStartDate()));
        idInfo.setEndDate(MaskUtils.maskIdTerm(idInfo.getEndDate()));
        idInfo.setBirthDate(MaskUtils.maskLastThree(idInfo.getBirthDate()));
        idInfo.setNation(MaskUtils.maskAllButFirst(idInfo.getNation()));
        idInfo.setGender(MaskUtils.maskGender(idInfo.getGender()));
        return idInfo;
    }

    /**
     * Gives the same output as maskFirstTwo and needs at least two characters; for example,
     * "ABCDE" becomes "AB***".
     */
    public static String maskHeadTwo(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        String end = text.substring(0, 2);
        int length = text.length() - 2;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        result.insert(0, end);
        return result.toString();
    }

    // 仅保留第一个和最后一个字符，中间用星号替换
    public static String maskMiddle(String msg) {
        // For example, "A1234567B" becomes "A*******B".
        if (TextUtils.isEmpty(msg))
            return "";
        String start = msg.substring(0, 1);
        String end = msg.substring(msg.length() - 1, msg.length());
        int length = msg.length() - 2;
        StringBuilder result = new StringBuilder(start);
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        result.append(end);

        return result.toString();
    }

    /**
     * For example, "ABC" becomes "**C".
     */
    public static String maskAllButLast(String msg) {
        if (TextUtils.isEmpty(msg))
            return "";
        String end = msg.substring(msg.length() - 1, msg.length());
        int length = msg.length() - 1;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        result.append(end);

        return result.toString();
    }

    // 第一和第二位之前显示，其后面用*
    public static String maskFirstTwo(String msg) {
        // Needs at least two characters; "ABCD" becomes "AB**".
        if (TextUtils.isEmpty(msg))
            return "";
        String end = msg.substring(0, 2);
        int length = msg.length() - 2;
        StringBuilder result = new StringBuilder(end);
        for (int i = 0; i < length; i++) {
            result.append("*");
        }
        return result.toString();
    }
}
