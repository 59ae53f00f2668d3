/*
 * Shows the report history of one order. The query comes from the ReportHistoryParameter in the
 * starting intent, the history server is asked for the list, and show draws one row per report
 * with a status line above. Without a parameter no request is made and the empty history is shown.
 */
package com.didi.sdk.keyreport.ui.historylist;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.tools.ReportLog;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didi.sdk.keyreport.tools.ReportTracker;
import com.didi.sdk.keyreport.unity.fromserver.ReportHistoryResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import jq.KeyReportConstants;
import report.ReportRequestHelper;
import reporthistory.ReportHistoryLauncher;
import reportservice.ReportServiceFactory;

/**
 * The list of the reports made for an order; reporthistory.ReportHistoryLauncher opens it with the
 * ReportHistoryParameter under "historyParameter". The list comes from the report history server
 * (the history request of report.ReportRequestHelper), newest first.
 */
public class ReportedListActivity extends Activity {
    private static final String TAG = "ReportedListActivity";

    private LinearLayout listView;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_history_page);
        listView = findViewById(R.id.report_history_list);
        stateView = findViewById(R.id.report_history_state);
        ReportHistoryParameter parameter =
                (ReportHistoryParameter) getIntent().getSerializableExtra(ReportHistoryLauncher.HISTORY_PARAMETER);
        // A missing or wrongly typed extra ends here, with the empty text. It is not treated as an
        // error, and no network call is made.
        if (parameter == null) {
            stateView.setText(R.string.report_history_empty);
            return;
        }
        stateView.setText(R.string.report_history_loading);
        ReportRpcService service = ReportServiceFactory.createHistoryService(this, KeyReportConstants.GET_REPORTED_HISTORY_URL);
        service.fetchHistory(ReportRequestHelper.getReportHistoryParameter(parameter),
                new RpcService.Callback<ReportHistoryResult>() {
                    @Override
                    public void onSuccess(ReportHistoryResult result) {
                        show(result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        ReportLog.error(TAG, e, "history failed");
                        // Besides the log line, a failure is tracked under the "/reporthistory"
                        // path so that it is counted apart from other report requests.
                        ReportTracker.trackFailure("/reporthistory", e);
                        stateView.setText(R.string.report_history_failed);
                    }
                });
    }

    /** The server's list; "no items" (or none listed) is the empty history, another code a failure. */
    private void show(ReportHistoryResult result) {
        // Two codes count as an answer: success and "no items". A null result or any other code
        // shows the failure text and returns before removeAllViews, so the list is not touched.
        if (result == null || (result.errno != KeyReportConstants.REPORT_HISTORY_RESPONSE_CODE_SUCCESS
                && result.errno != KeyReportConstants.REPORT_HISTORY_RESPONSE_CODE_NO_ITEMS)) {
            stateView.setText(R.string.report_history_failed);
            return;
        }
        listView.removeAllViews();
        // This checks the list itself rather than the code. A "no items" answer that still carries
        // entries is drawn like a success, and a success with an empty or null list shows the
        // empty text.
        if (result.list == null || result.list.isEmpty()) {
            stateView.setText(R.string.report_history_empty);
            return;
        }
        // The status line is filled from the list size, for example a count of 3 when three
        // reports come back.
        stateView.setText(getString(R.string.report_history_count, result.list.size()));
        for (ReportHistoryResult.ReportedInfo info : result.list) {
            View row = getLayoutInflater().inflate(R.layout.report_history_item, listView, false);
            ((TextView) row.findViewById(R.id.report_history_item_title)).setText(info.report_title);
            // A null description becomes an empty string, so the picture note below never joins
            // onto "null".
            String detail = info.description == null ? "" : info.description;
            if (info.has_pic) {
                // With a picture, "Blocked lane" becomes "Blocked lane · " followed by the picture
                // text. An empty description shows the picture text alone.
                detail = TextUtils.isEmpty(detail) ? getString(R.string.report_history_with_picture)
                        : detail + " · " + getString(R.string.report_history_with_picture);
            }
            ((TextView) row.findViewById(R.id.report_history_item_detail)).setText(detail);
            listView.addView(row);
        }
    }
}
