/*
 * Runs DriverReportFunctions' static entry points against a real MapView, a RouteMarkerManager and
 * a recording host. The click test goes from the icon tap through the popup in the
 * ReportEntryManager singleton to its dismissal, checking the host's dialog set, the event marker
 * and the top line margin at each end. The report test registers the broadcast receiver, sends one
 * local broadcast, idles the main looper to deliver it and reads the newest entry of
 * TrafficEventManager's shared list.
 */
package com.didi.nav.sdk.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.common.TrafficEventManager;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import k9.ReportEntryManager;
import n8.RouteMarkerManager;
import o4.MapTrafficIcon;

/**
 * Traffic events on the navigation map: tapping a traffic icon opens its popup (the icon hides,
 * its marker shows, the page hears of the dialog), closing the popup puts the icon back; an icon
 * under review only toasts; a report filed in the one-key report panel is put on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverReportFunctionsTest {

    /** The navigation page in light guidance. */
    static class Host implements DiDiNavigationContract.NavigationHost {
        /**
         * Holds the ids of the traffic dialogs shown, added and removed through
         * notifyTrafficDialogShow; isTrafficDialogShown is true while it is not empty.
         */
        final Set<Long> dialogs = new HashSet<>();
        /**
         * -1 marks "no margin set"; the click test expects a positive margin while the popup shows
         * and -1 again after it closes.
         */
        int topLine = -1;

        @Override public boolean isInFullNav() { return false; }
        @Override public void setTopLineMargin(int margin) { topLine = margin; }
        @Override public void setCurRoadNameVisible(boolean visible) { }
        @Override public void setAutoSetNaviMode(boolean auto) { }
        @Override public boolean isSwitchingRoute() { return false; }
        @Override public boolean isPassPointEnabled() { return false; }
        @Override public boolean isBigViewReady() { return false; }
        @Override public void setTrafficDialogState(long eventId, boolean showing) { }
        @Override public void setFullScreen(int mode) { }
        @Override public void setAccidentDialogState(long eventId, boolean showing) { }
        @Override public void notifyTrafficDialogShow(long eventId, boolean showing) {
            if (showing) {
                dialogs.add(eventId);
            } else {
                dialogs.remove(eventId);
            }
        }
        @Override public String getOrderId() { return "order-7"; }
        @Override public boolean isTrafficDialogShown() { return !dialogs.isEmpty(); }
        @Override public String getGuideText() { return "前方拥堵"; }
    }

    private static MapTrafficIcon icon(long id, boolean real) {
        // The fourth argument is the flag the tests vary: true for the icon that opens a popup,
        // false for the one under review.
        MapTrafficIcon icon = new MapTrafficIcon(id, 2, 6, real, new LatLng(39.91, 116.40));
        icon.setContent("");
        return icon;
    }

    @Test
    public void tappingATrafficIconOpensItsPopupAndClosingPutsItBack() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(page);
        RouteMarkerManager markers = new RouteMarkerManager(mapView.getMap(), page);
        Host host = new Host();

        // A click on the order page opens the popup for event 4711, and the host hears of it by
        // that id.
        DriverReportFunctions.handleTrafficIconData(icon(4711L, true), mapView, markers, page, host, null,
                DriverReportFunctions.TRAFFIC_ICON_ACTION_CLICK, DriverReportFunctions.PAGE_STATUS_ORDER, 1, 1, false,
                "order-7", false);

        assertTrue(ReportEntryManager.getInstance().isPopupShowing());
        // The singleton keeps the event id as a string.
        assertEquals("4711", ReportEntryManager.getInstance().getCurrentEventInfo().eventId);
        assertTrue(host.dialogs.contains(4711L));
        assertNotNull(markers.getTrafficEventMarker());
        assertTrue(host.topLine > 0);

        ReportEntryManager.getInstance().dismissPopup();
        assertFalse(host.dialogs.contains(4711L));
        assertNull(markers.getTrafficEventMarker());
        // After closing, the icon is visible again under the key of its id and the type 2 given at
        // construction.
        assertTrue(mapView.getMap().visibleTrafficIcons.contains("4711/2"));
        assertEquals(-1, host.topLine);
    }

    @Test
    public void iconUnderReviewOpensNoPopup() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(page);
        Host host = new Host();
        // An icon under review makes this return false without telling the host of a dialog.
        boolean opened = DriverReportFunctions.openReportPopupWindow(icon(9L, false), mapView, null, page, host, null,
                "", DriverReportFunctions.TRAFFIC_ICON_ACTION_CLICK, 0, null, 2, 1, 1, false, "", false, false);
        assertFalse(opened);
        assertTrue(host.dialogs.isEmpty());
    }

    @Test
    public void oneKeyReportFiledIsPutOnTheMap() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The static type and position are set before the broadcast arrives; they become the
        // report's type 6 and latitude 39.95.
        DriverReportFunctions.setTrafficType("6");
        DriverReportFunctions.setLatitude("39.95");
        DriverReportFunctions.setLongitude("116.35");
        DriverReportFunctions.registerOneKeyReportReceiver(page.getApplicationContext());
        ReportResult result = new ReportResult();
        result.report_id = "r-1";
        Intent intent = new Intent("one_key_report_notify_action");
        intent.putExtra("one_key_report_notify_result", result);
        LocalBroadcastManager.getInstance(page).sendBroadcast(intent);
        // Delivers the local broadcast before the receiver is unregistered.
        shadowOf(Looper.getMainLooper()).idle();
        DriverReportFunctions.unregisterOneKeyReportReceiver(page.getApplicationContext());

        // The singleton's list can hold earlier entries, so only the last one is checked.
        TrafficEventManager.Reported last = TrafficEventManager.getInstance().reported
                .get(TrafficEventManager.getInstance().reported.size() - 1);
        assertEquals("r-1", last.reportId);
        assertEquals(6, last.type);
        assertEquals(39.95, last.position.latitude, 1e-9);
    }
}
