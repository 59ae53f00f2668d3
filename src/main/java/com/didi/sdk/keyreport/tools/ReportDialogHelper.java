package com.didi.sdk.keyreport.tools;

import android.content.Context;

import java.util.HashMap;

/** What the report list page needs to show the report dialog: its toggle and where it opens. */
public final class ReportDialogHelper {
    private ReportDialogHelper() {
    }

    public static HashMap<String, Object> buildDialogInfo(Context context, String apolloKey, boolean isDriverClient,
                                                          boolean fromReportPage, boolean nightMode) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("apollo_key", apolloKey);
        info.put("is_driver_client", isDriverClient);
        info.put("from_report_page", fromReportPage);
        info.put("night_mode", nightMode);
        info.put("package_name", context != null ? context.getPackageName() : null);
        return info;
    }
}
