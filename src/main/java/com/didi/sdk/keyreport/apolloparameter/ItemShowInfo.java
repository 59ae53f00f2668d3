package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One report type as the report items server lists it: its code and title, how it is reported, and
 * the groups of sub items the driver may pick under it (the picked one's code is sent instead).
 */
public class ItemShowInfo implements Serializable {
    public String report_type = "";
    public String report_title = "";
    public int reportMode;
    public ArrayList<ParallelItemInfo> parallel_list = new ArrayList<>();

    /** A group of sub items. */
    public static class ParallelItemInfo implements Serializable {
        public ArrayList<EventItemInfo> report_list = new ArrayList<>();
    }

    /**
     * A sub item: its code and title, whether it is picked, the parameter it is sent under (none:
     * it is the sub report type) and its own groups.
     */
    public static class EventItemInfo implements Serializable {
        public boolean is_selected;
        public String parameter_name;
        public String sub_report_type;
        public String sub_report_title;
        public ArrayList<ParallelItemInfo> parallel_list;
    }
}
