package com.didi.sdk.keyreport.unity;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.ui.MapParameter;

import java.io.Serializable;

import cr.EntranceData;

/**
 * A report the driver picked in the one-key report panel: the report type it shows, where on the map,
 * what the driver adds, and the traffic event it was opened from (none: null).
 */
public class ReportItem implements Serializable {
    /**
     * What the driver adds to the report: its operation, description, whether it may be updated, and
     * whether the type needs a screenshot of the page (and its file) or more info from the driver.
     */
    public static class ExtraInfo implements Serializable {
        public String mOp = "";
        public String mDescription;
        public boolean driverNeedUpdateToast;
        public boolean mustScreenShot;
        public String mScreenShotImagePath;
        public boolean needMoreInfo;
    }

    public ItemShowInfo showInfo;
    public MapParameter mapParameter;
    public ExtraInfo extraInfo = new ExtraInfo();
    public transient EntranceData trafficInfo;
}
