/*
 * Holds six third-party display strings in public static fields that are shared process-wide by
 * readers such as LoginTextAdapter. Each setter overwrites one field and each getter returns it
 * unchanged. Every field stays null until set, and the fields can also be written directly because
 * they are public.
 */
package com.didi.unifylogin.api;

public class LoginThirdApi {
    public static String thirdTitle;
    public static String thirdSubtitle;
    public static String thirdAgreement;
    public static String thirdPrivacy;
    public static String thirdAgreementHint;
    public static String thirdLogo;

    /**
     * The setters apply no validation, so null or empty strings are stored as given.
     */
    public static void setThirdTitle(String title) {
        thirdTitle = title;
    }

    public static String getThirdLogo() {
        return thirdLogo;
    }

    public static String getThirdAgreementHint() {
        return thirdAgreementHint;
    }

    public static String getThirdTitle() {
        return thirdTitle;
    }

    public static void setThirdPrivacy(String privacy) {
        thirdPrivacy = privacy;
    }

    public static String getThirdAgreement() {
        return thirdAgreement;
    }

    public static void setThirdAgreement(String agreement) {
        thirdAgreement = agreement;
    }

    public static void setThirdAgreementHint(String hint) {
        thirdAgreementHint = hint;
    }

    public static String getThirdPrivacy() {
        return thirdPrivacy;
    }

    public static void setThirdSubtitle(String subtitle) {
        thirdSubtitle = subtitle;
    }

    public static String getThirdSubtitle() {
        return thirdSubtitle;
    }

    public static void setThirdLogo(String logo) {
        thirdLogo = logo;
    }
}
