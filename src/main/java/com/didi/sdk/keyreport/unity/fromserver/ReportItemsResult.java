package com.didi.sdk.keyreport.unity.fromserver;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** The report items server's answer (errno 0: ok): the report types the page offers. */
public class ReportItemsResult implements Serializable {
    public int errno;
    public String errmsg = "";
    public ArrayList<ItemShowInfo> items = new ArrayList<>();
}
