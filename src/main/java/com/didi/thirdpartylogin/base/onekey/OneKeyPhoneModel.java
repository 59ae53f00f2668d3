/*
 * Holds a carrier's answer for the SIM: the masked number, the carrier code, the agreement's name
 * and address, and the vendor string. The parseOperator method maps a vendor string to one of the
 * four operator codes, and getAgreementId returns that code.
 */
package com.didi.thirdpartylogin.base.onekey;

/**
 * The number that the carrier reports for the SIM (masked) and the carrier's agreement.
 */
public class OneKeyPhoneModel {

    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CMCC = 1;
    public static final int OPERATOR_CUCC = 2;
    public static final int OPERATOR_CTCC = 3;

    public String maskedPhone;
    public int operator;
    public String agreementName;
    public String agreementUrl;
    public String vendor;

    public OneKeyPhoneModel(String maskedPhone, int operator, String agreementName, String agreementUrl, String vendor) {
        this.maskedPhone = maskedPhone;
        this.operator = operator;
        this.agreementName = agreementName;
        this.agreementUrl = agreementUrl;
        this.vendor = vendor;
    }

    /** The carrier of a vendor name (CMCC, CUCC, CTCC). */
    public static int parseOperator(String vendor) {
        // A null vendor counts as unknown rather than failing.
        if (vendor == null) {
            return OPERATOR_UNKNOWN;
        }
        // Matching ignores case and looks for a substring, checked in the order CMCC, CUCC, CTCC;
        // for example "cucc_sdk" becomes "CUCC_SDK" and gives 2.
        String v = vendor.toUpperCase();
        if (v.contains("CMCC")) {
            return OPERATOR_CMCC;
        }
        if (v.contains("CUCC")) {
            return OPERATOR_CUCC;
        }
        if (v.contains("CTCC")) {
            return OPERATOR_CTCC;
        }
        return OPERATOR_UNKNOWN;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    /**
     * The agreement id is the operator code itself, so 0 means no known carrier.
     */
    public int getAgreementId() {
        return operator;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
