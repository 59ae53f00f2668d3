/*
 * Starts the local BackendServer once for the class and fills its mapReports list directly. open()
 * launches ReportedListActivity with an order id in a ReportHistoryParameter and polls until the
 * state text is no longer the loading text, or 10 seconds pass. The single test first opens an
 * order with no reports and expects the empty text, then adds three reports over two orders and
 * expects only the two of "o-1", the one added last first. Reports are cleared at the start and
 * end, since the backend state is shared by the class.
 */
package com.didi.sdk.keyreport.ui.historylist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import reporthistory.ReportHistoryLauncher;

/**
 * The history page asks the history server for the order's reports: an order without reports (the
 * server's "no items") shows the empty history; an order's reports are listed newest first, the
 * other orders' left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportedListActivityTest {
    /**
     * Static so that every test in the class reaches the same server started in startBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        // The host property is cleared too, so later classes do not point at the stopped server.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * Returns the page even if loading never finished; the caller's assertions then show what the
     * page ended up with.
     */
    private static Activity open(String orderId) throws InterruptedException {
        Intent intent = new Intent().putExtra(ReportHistoryLauncher.HISTORY_PARAMETER,
                new ReportHistoryParameter.Builder().setOrderId(orderId).build());
        Activity page = Robolectric.buildActivity(ReportedListActivity.class, intent).setup().get();
        TextView state = page.findViewById(R.id.report_history_state);
        long end = System.currentTimeMillis() + 10_000;
        while (state.getText().toString().equals(page.getString(R.string.report_history_loading))
                && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page;
    }

    /**
     * Adds one report row in the fields the server holds, all stored as strings.
     */
    private static void reported(String orderId, String type, String description) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("orderid", orderId);
        report.put("reporttype", type);
        report.put("description", description);
        // Ids count up from 1 in the order the reports are added; for example, the third report
        // gets "3".
        report.put("report_id", String.valueOf(backend.getState().mapReports.size() + 1));
        report.put("time", "0");
        backend.getState().mapReports.add(report);
    }

    @Test
    public void anOrdersReportsOrTheEmptyHistory() throws Exception {
        // Starts with no reports, so "o-none" has nothing to list.
        backend.getState().mapReports.clear();
        Activity empty = open("o-none");
        assertEquals(empty.getString(R.string.report_history_empty),
                ((TextView) empty.findViewById(R.id.report_history_state)).getText().toString());

        reported("o-1", "60000", "Jam at the bridge");
        reported("o-2", "19000", "Other order");
        // The second "o-1" report, added last; it is the one expected in the first row.
        reported("o-1", "50001", "New mall");
        Activity listed = open("o-1");
        ViewGroup list = listed.findViewById(R.id.report_history_list);
        // Two rows: the "o-2" report is left out.
        assertEquals(2, list.getChildCount());
        // The first row is the report of type 50001, titled "A place is missing".
        assertEquals("A place is missing", ((TextView) list.getChildAt(0).findViewById(R.id.report_history_item_title)).getText());
        assertEquals("Jam at the bridge", ((TextView) list.getChildAt(1).findViewById(R.id.report_history_item_detail)).getText());
        // Cleared again so the shared state does not carry reports into later tests.
        backend.getState().mapReports.clear();
    }
}
