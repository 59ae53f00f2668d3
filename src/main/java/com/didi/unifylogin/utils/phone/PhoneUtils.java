package com.didi.unifylogin.utils.phone;

/**
 * Phone numbers as the login pages read them: formatPhone drops the separators that the input
 * shows (spaces, dashes), isValidPhone checks a mainland mobile number (11 digits, starting 1).
 */
public class PhoneUtils {

    public static String formatPhone(String phone) {
        if (phone == null) {
            return null;
        }
        return phone.replace(" ", "").replace("-", "");
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
