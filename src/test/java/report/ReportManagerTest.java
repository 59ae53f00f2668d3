/*
 * Registers an anonymous report source with the report manager and checks that the one-key
 * report's static listener then answers with the source's order, trip, activity and fix info.
 * Destroying the manager clears both the listener and the manager's source field.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map problem report of an order page: the page offers itself as the report's source (the
 * one-key report then reads the order, trip and reporter from it); leaving the page withdraws it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void thePageIsTheReportsSourceUntilItLeaves() {
        final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The fix info carries product id 260, which is read back through the listener below.
        final FixInfo fix = new FixInfo.Builder().setUserId("u-1").setCityId("1").setProductId("260").build();
        // Every getter returns a fixed value, so each can be matched against what the listener
        // returns.
        ReportManager.getInstance().setSource(new ReportSource() {
            @Override public Activity getActivity() { return page; }
            @Override public String getOrderID() { return "order-5"; }
            @Override public int getOrderType() { return 2; }
            @Override public String getTravelID() { return "travel-5"; }
            @Override public String getPageName() { return "trip"; }
            @Override public FixInfo getFixInfo() { return fix; }
            @Override public String getExtraInfo() { return "{}"; }
            @Override public String getUserId() { return "u-1"; }
        });

        assertEquals("order-5", OneKeyReport.onekeyReportListener.getOrderID());
        assertEquals("travel-5", OneKeyReport.onekeyReportListener.getTravelID());
        // The very same activity object, not merely an equal one.
        assertSame(page, OneKeyReport.onekeyReportListener.getActivity());
        assertEquals("260", OneKeyReport.onekeyReportListener.getFixInfo().productId);

        // After destroy, nothing is left for a later report to read.
        ReportManager.getInstance().destroy();
        assertNull(OneKeyReport.onekeyReportListener);
        assertNull(ReportManager.getInstance().source);
    }
}
