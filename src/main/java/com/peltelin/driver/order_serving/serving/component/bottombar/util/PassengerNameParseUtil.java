/*
 * Splits a display name into a prefix and a nickname. When the name has a "{...}" pair, the prefix
 * is the text before the brace and the nickname is the text inside it. Otherwise the split falls
 * after the first two characters.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class PassengerNameParseUtil {
    private PassengerNameParseUtil() {
    }

    @Nullable
    public static String[] splitNickname(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return null;
        }

        String[] result = new String[2];
        try {
            int startIndex = displayName.indexOf("{");
            int endIndex = displayName.indexOf("}");
            // No brace pair, or a "}" before the "{", takes the two-character split. For example,
            // "Ab{cd}" gives ["Ab", "cd"], while "Alice" gives ["Al", "ice"].
            if (startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
                result[0] = displayName.substring(0, 2);
                result[1] = displayName.substring(2);
            } else {
                result[0] = displayName.substring(0, startIndex);
                result[1] = displayName.substring(startIndex + 1, endIndex);
            }
        } catch (Exception e) {
            result[0] = displayName;
            result[1] = null;
        }
        return result;
    }
}
