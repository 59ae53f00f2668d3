/*
 * Builds report items, fix info and order info by hand and checks the parameter maps the report
 * helper derives from them. A report takes its entrance from traffic data when that is present and
 * from the order source otherwise. Its type comes from a selected sub item over the item's own
 * type, its user type from a role or a type, and its location only from a fix given to the shared
 * location source. The history request follows the old protocol for an order id and the new one
 * when extend JSON carries parameters. The location fixes are reset so no earlier fix leaks in.
 */
package report;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import cr.EntranceData;
import cr.OrderInfo;

/**
 * The parameters a map problem report and the history request go out with: where the report was
 * opened from, the type the driver picked (a picked sub item's code), who reports, the order, the
 * driver's fix (longitude as x, latitude as y) and the common product keys; the history of an order
 * (old protocol) or of the caller's parameters (new).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRequestHelperTest {

    /**
     * Only the order id and source vary; the type is "0" and every other field is an empty string.
     */
    private static OrderInfo order(final String orderId, final String source) {
        return new OrderInfo() {
            @Override public String getOrderType() { return "0"; }
            @Override public String getRouteID() { return ""; }
            @Override public String getTravelID() { return ""; }
            @Override public String getDirection() { return ""; }
            @Override public String getLatitude() { return ""; }
            @Override public String getLongitude() { return ""; }
            @Override public String getOrderSubType() { return ""; }
            @Override public String getOrderSource() { return source; }
            @Override public String getOrderTag() { return ""; }
            @Override public String getDriverId() { return ""; }
            @Override public String getCityId() { return ""; }
            @Override public String getOrderID() { return orderId; }
            @Override public String getOrderStatus() { return ""; }
        };
    }

    /**
     * Without a picked sub type the item has only its own report type. With one, it gets a
     * parallel group of two sub items, an unselected 60001 and then the selected one, so the
     * helper must choose by the selection flag, not by position.
     */
    private static ReportItem item(String type, String pickedSubType) {
        ReportItem item = new ReportItem();
        item.showInfo = new ItemShowInfo();
        item.showInfo.report_type = type;
        if (pickedSubType != null) {
            ItemShowInfo.EventItemInfo other = new ItemShowInfo.EventItemInfo();
            other.sub_report_type = "60001";
            ItemShowInfo.EventItemInfo picked = new ItemShowInfo.EventItemInfo();
            picked.sub_report_type = pickedSubType;
            picked.is_selected = true;
            ItemShowInfo.ParallelItemInfo group = new ItemShowInfo.ParallelItemInfo();
            group.report_list.add(other);
            group.report_list.add(picked);
            item.showInfo.parallel_list.add(group);
        }
        item.mapParameter = new MapParameter();
        // The address amendment is the text "null", not a null reference.
        item.mapParameter.addressAmend = "null";
        return item;
    }

    @Test
    public void aReportCarriesItsEntranceThePickedTypeTheReporterAndTheCommonKeys() {
        Context context = RuntimeEnvironment.getApplication();
        // With no fix given, the map must carry no location keys.
        LocationFixes.reset();
        FixInfo driver = new FixInfo.Builder().setUserRole("1").setUserId("u-1").setProductId("430")
                .setAppVersion("6.0").setToken("tk").build();
        ReportItem fromTrafficEvent = item("60000", "60003");
        fromTrafficEvent.extraInfo.mDescription = "Closed";
        fromTrafficEvent.trafficInfo = new EntranceData();
        fromTrafficEvent.trafficInfo.entrance_id = "20";
        fromTrafficEvent.trafficInfo.MessageId = 42;

        // Traffic data is present here, so its entrance id 20 and message id 42 are used.
        HashMap<?, ?> sent = ReportRequestHelper.getReportParameter(context, fromTrafficEvent, driver, order("o-1", "5"));
        assertEquals("20", sent.get("entrance_id"));
        assertEquals("{\"event_id\":42}", sent.get("extend"));
        // The selected sub item's 60003 wins over the item's own 60000.
        assertEquals("60003", sent.get("reporttype"));
        // User role "1" becomes the integer 1.
        assertEquals(1, sent.get("usertype"));
        assertEquals("o-1", sent.get("orderid"));
        assertEquals("Closed", sent.get("description"));
        // productid is the integer 30000 whatever the fix says; the fix's product id 430 goes out
        // as businessid.
        assertEquals(30000, sent.get("productid"));
        assertEquals("430", sent.get("businessid"));
        assertFalse(sent.containsKey("poiname"));
        assertFalse(sent.containsKey("routeid"));
        // No fix was given, so there is no longitude key.
        assertFalse(sent.containsKey("locationx"));

        FixInfo passenger = new FixInfo.Builder().setUserType("2").setProductId("430").build();
        // No traffic data and an empty order id.
        HashMap<?, ?> plain = ReportRequestHelper.getReportParameter(context, item("19000", null), passenger, order("", "5"));
        // Without traffic data, the entrance falls back to the order source "5".
        assertEquals("5", plain.get("entrance_id"));
        assertEquals("19000", plain.get("reporttype"));
        // Here a user type of "2" is set rather than a role, and it still becomes the integer 2.
        assertEquals(2, plain.get("usertype"));
        // An empty order id is left out rather than sent as an empty value.
        assertFalse(plain.containsKey("orderid"));
        assertFalse(plain.containsKey("extend"));
    }

    @Test
    public void aReportCarriesTheFixAsLongitudeXAndLatitudeY() {
        Context context = RuntimeEnvironment.getApplication();
        LocationFixes.reset();
        try {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9000);
            fix.setLongitude(116.3900);
            // The fix is given after the reset, so it is the one the helper reads.
            LocationFixes.give(fix);
            FixInfo driver = new FixInfo.Builder().setUserRole("1").setProductId("430").build();

            HashMap<?, ?> sent = ReportRequestHelper.getReportParameter(context, item("19000", null), driver, order("o-1", "5"));
            // Longitude goes out as x and latitude as y, both as doubles.
            assertEquals(116.3900, (Double) sent.get("locationx"), 1e-6);
            assertEquals(39.9000, (Double) sent.get("locationy"), 1e-6);
        } finally {
            // Reset in finally so the fix does not stay for other tests, even when an assertion
            // fails.
            LocationFixes.reset();
        }
    }

    @Test
    public void theHistoryOfAnOrderOrOfTheCallersParameters() {
        ReportHistoryParameter ofOrder = new ReportHistoryParameter.Builder().setOrderId("o-7").build();
        // An order id selects the old protocol: op getreportinfo, at most 50 records, info type 2.
        HashMap<String, Object> old = ReportRequestHelper.getReportHistoryParameter(ofOrder);
        assertEquals("getreportinfo", old.get("op"));
        assertEquals("o-7", old.get("orderid"));
        assertEquals(50, old.get("maxnum"));
        assertEquals(2, old.get("infotype"));

        ReportHistoryParameter newProtocol = new ReportHistoryParameter.Builder().setUid("u-9").build();
        // The new protocol takes its keys from the parameters object in the extend JSON.
        newProtocol.extendValue = "{\"dispatch_type\":1,\"parameters\":{\"platform\":7,\"productid\":1,\"city\":\"3\"}}";
        HashMap<String, Object> sent = ReportRequestHelper.getReportHistoryParameter(newProtocol);
        assertEquals("u-9", sent.get("user_id"));
        // The number 7 comes out as the string "7".
        assertEquals("7", sent.get("platform"));
        assertEquals("3", sent.get("city"));
        // productid stays the integer 30000 even though the parameters carry productid 1.
        assertEquals(30000, sent.get("productid"));
        assertFalse(sent.containsKey("orderid"));
    }
}
