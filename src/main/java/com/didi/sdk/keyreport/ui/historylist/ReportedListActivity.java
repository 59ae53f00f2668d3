package com.didi.sdk.keyreport.ui.historylist;

import android.app.Activity;

/**
 * The list of the reports made for an order; reporthistory.ReportHistoryLauncher opens it with the
 * ReportHistoryParameter under "historyParameter".
 */
public class ReportedListActivity extends Activity {
}
