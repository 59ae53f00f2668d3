package com.didi.sdk.keyreport.unity;

import java.io.Serializable;

/**
 * A report the driver picked in the one-key report panel: what it shows and where on the map.
 */
public class ReportItem implements Serializable {
    /** What the item shows: its report type. */
    public static class ShowInfo implements Serializable {
        public String report_type = "";
    }

    /** Where the report is: latitude and longitude as text. */
    public static class MapParameter implements Serializable {
        public String latitude = "0";
        public String longitude = "0";
    }

    public ShowInfo showInfo;
    public MapParameter mapParameter;
}
