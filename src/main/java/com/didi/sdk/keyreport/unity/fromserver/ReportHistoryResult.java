package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;
import java.util.ArrayList;

/** The report history server's list (errno 0: ok; 1: no reports): the reports made, newest first. */
public class ReportHistoryResult implements Serializable {
    public int errno;
    public String errmsg = "";
    public ArrayList<ReportedInfo> list = new ArrayList<>();

    /** One report made: its id, type, what the driver wrote, whether a picture went with it, when. */
    public static class ReportedInfo implements Serializable {
        public String report_id = "";
        public String report_type = "";
        public String report_title = "";
        public String description = "";
        public boolean has_pic;
        public long time;
    }
}
