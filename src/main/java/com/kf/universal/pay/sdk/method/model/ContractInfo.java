package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/** The agreements the payer accepts by paying, each with its name and link. */
public class ContractInfo implements Serializable {

    public String agreeText;
    public List<Contract> contracts;

    public static class Contract implements Serializable {
        public String name;
        public String url;
    }
}
