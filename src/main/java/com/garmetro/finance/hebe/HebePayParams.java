package com.garmetro.finance.hebe;

import java.io.Serializable;
import java.util.List;

/** One monthly payment: the payer's token, the order, the server's biz info and contract info (JSON). */
public class HebePayParams implements Serializable {

    /** The pay server's instructions for this payment. */
    public static class BizInfo implements Serializable {
        /** "1": the payer has not opened monthly pay yet and is guided through it first. */
        public String createGuideFlag;
        /** 1: opening needs face authentication. */
        public int isIdAuth;
        public int pollingTimes;
        public long pollingInterval;
        public String sdkButtonTitle;
        public String sdkAgreementTitle;
        public List<Protocol> agreements;
    }

    /** The contract signed along with the payment. */
    public static class ContractInfo implements Serializable {
        public String contractId;
        public String notifyUrl;
    }

    /** An agreement shown for opening: its name and page. */
    public static class Protocol implements Serializable {
        public String name;
        public String url;
    }

    protected String token;
    protected String orderId;
    protected String bizInfo;
    protected String contractInfo;
    protected String sourceScene;

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public String getSourceScene() {
        return sourceScene;
    }
}
