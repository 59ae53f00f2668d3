package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** The ride credit (dachejin) the payer picked on its page, handed back as JSON. */
public class DachejinModel implements Serializable {

    public String id;
    public long amount;
}
