/*
 * Stand-in for the FinPay SDK's agreement parameters (outside code): the agreement its password
 * page shows for the payer to accept.
 */
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPaySDKAgreementParams implements Serializable {
    public String title;
    public String describe;
    public String agreementName;
    public String agreementInfoUrl;
    /** "1": the page shows the agreement. */
    public String needOpenAgreement;
    /** 1: the agreement starts ticked. */
    public int agreementSelected;
}
