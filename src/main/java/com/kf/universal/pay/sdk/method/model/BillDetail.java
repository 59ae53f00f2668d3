package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** The pay methods the pay server offers for the order: the platform's own and the outside ones. */
public class BillDetail implements Serializable {

    public UniversalPayChannelResponse[] internalChannels;
    public UniversalPayChannelResponse[] externalChannels;
    /** 1: the pay button is enabled. */
    public int payBtnStatus = 1;
    public String payBtnText;
}
