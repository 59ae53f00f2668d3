package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * The server's answer to a report (errno 0: ok) with the new report's id.
 */
public class ReportResult implements Serializable {
    public int errno;
    public String errmsg = "";
    public String report_id = "";
}
