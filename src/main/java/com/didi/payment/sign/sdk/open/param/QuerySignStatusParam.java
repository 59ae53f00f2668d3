package com.didi.payment.sign.sdk.open.param;

/** Which channel's contract to ask about. */
public class QuerySignStatusParam {

    public int channelId;
    /** The kind of query (0 a plain one). */
    public int cmbParam;
}
