/*
 * Stand-in for the FinPay SDK's password page parameters (outside code): the payer's token, where
 * the request comes from and what the page shows.
 */
package com.fin.pay.pay.model.pay;

import com.fin.pay.pay.model.FinPaySDKAgreementParams;

import java.io.Serializable;

public class FinPaySDKVerifyPwdPageParams implements Serializable {
    public String token;
    public String extInfo;
    public int source;
    public FinPaySDKAgreementParams agreementParams;
}
