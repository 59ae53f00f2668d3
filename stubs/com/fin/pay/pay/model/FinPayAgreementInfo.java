/*
 * Stand-in for the FinPay SDK's agreement model (outside code): the agreement its password page
 * shows, and whether the payer has it switched on (1).
 */
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPayAgreementInfo implements Serializable {
    public String title;
    public String describe;
    public String agreementName;
    public int agreementSwitch;
    public int needOpenAgreement;
    public String agreementUrl;

    public FinPayAgreementInfo(String title, String describe, String agreementName, int agreementSwitch,
            int needOpenAgreement, String agreementUrl) {
        this.title = title;
        this.describe = describe;
        this.agreementName = agreementName;
        this.agreementSwitch = agreementSwitch;
        this.needOpenAgreement = needOpenAgreement;
        this.agreementUrl = agreementUrl;
    }

    public int getAgreementSwitch() {
        return agreementSwitch;
    }

    public void setAgreementSwitch(int agreementSwitch) {
        this.agreementSwitch = agreementSwitch;
    }

    public int getNeedOpenAgreement() {
        return needOpenAgreement;
    }
}
