package com.didi.sdk.keyreport;

import android.app.Activity;

/**
 * The one-key report entry of a page: the report flow it opens tells its caller how it ended.
 */
public class ReportEntry {

    /** Told whether the report entry opened its flow. */
    public interface EntryCallback {
        void onEntryResult(boolean opened);
    }

    /** What a report from the navigation carries besides the driver's input. */
    public interface ExtraInfoProvider {
        String getNavigationInfo();

        String getUgcLogs();
    }

    /** What the report window sends with a report: the navigation's session and the location log. */
    public interface ReportInfoProvider {
        String getSessionId();

        String getLogId();
    }

    /** Lets the entry go when its page leaves. */
    public void release(Activity activity) {
    }
}
