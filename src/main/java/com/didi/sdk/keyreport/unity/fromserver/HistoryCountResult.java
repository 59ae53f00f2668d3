package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/** The server's count of the reports made for an order. */
public class HistoryCountResult implements Serializable {
    public int errno;
    public String errmsg;
    public int count;

    @Override
    public String toString() {
        return "HistoryCountResult{errno=" + errno + ", errmsg=" + errmsg + ", count=" + count + "}";
    }
}
