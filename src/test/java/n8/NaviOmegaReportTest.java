/*
 * Sends one arrival report with no info and one with a filled NavArrivedEventBackInfo through
 * NaviOmegaReport. It then reads Omega's tracked events to check that only the second produced a
 * map_navi_HMI_autoclose event, and which attributes that event carries.
 */
package n8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The navigation's arrival report, as the order pages' close callback sends it. */
@RunWith(RobolectricTestRunner.class)
public class NaviOmegaReportTest {

    /**
     * Omega's tracked list keeps growing across tests, so only events from index from onward
     * count, with from recorded before the calls, and of those only the ones with the given id.
     */
    private static List<Omega.Event> eventsAfter(int from, String id) {
        List<Omega.Event> all = Omega.getTrackedEvents();
        List<Omega.Event> found = new ArrayList<>();
        for (Omega.Event e : all.subList(from, all.size())) {
            if (e.id.equals(id)) {
                found.add(e);
            }
        }
        return found;
    }

    @Test
    public void arrivalOfASendOffCarriesItsTripTypeAndPointsAndNoInfoSendsNothing() {
        int from = Omega.getTrackedEvents().size();
        NaviOmegaReport.reportNavArrived(null, "o-1", TripTypeEnum.PICKUP);
        assertTrue(eventsAfter(from, "map_navi_HMI_autoclose").isEmpty());

        NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
        info.setCallBackType(2);
        info.setRouteId("r-7");
        info.setDestPoint(new LatLng(39.9, 116.4));
        info.setMatchedPoint(new LatLng(39.91, 116.41));
        info.setOriginalPoint(new LatLng(39.92, 116.42));
        // The expected attributes map straight from the inputs: SENDOFF becomes Triptype 1 and
        // callBackType 2 becomes Arrivaltype. The route id goes to routed, and EndPoint and
        // ClosePoint_GPS are the destination and the original point, not the matched one, as
        // strings.
        NaviOmegaReport.reportNavArrived(info, "o-2", TripTypeEnum.SENDOFF);

        List<Omega.Event> sent = eventsAfter(from, "map_navi_HMI_autoclose");
        assertEquals(1, sent.size());
        assertEquals("o-2", sent.get(0).attrs.get("orderid"));
        assertEquals(1, sent.get(0).attrs.get("Triptype"));
        assertEquals(2, sent.get(0).attrs.get("Arrivaltype"));
        assertEquals("r-7", sent.get(0).attrs.get("routed"));
        assertEquals(new LatLng(39.9, 116.4).toString(), sent.get(0).attrs.get("EndPoint"));
        assertEquals(new LatLng(39.92, 116.42).toString(), sent.get(0).attrs.get("ClosePoint_GPS"));
    }
}
