/*
 * Builds a waiting page, which is a host that hands out its map view and message view and records
 * the wait widget added to it. It then runs the prospect-wait view and presenter against that page
 * from a known car position. The test checks the destination marker, a camera centred between car
 * and destination, the message view following a posted event, and the widget leaving the page when
 * the presenter stops. `tearDown` resets the location fixes so later tests start without a car
 * position.
 */
package e9;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.NavContract;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.WaitBusinessParam;
import com.didichuxing.map.maprouter.sdk.base.WidgetViewOptions;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import y8.MsgViewEvent;

/**
 * The prospect-wait scene (the presenter DriverBusinessFactory names for a prospect order's wait):
 * its widget joins the waiting page, the destination marker is drawn and the camera keeps the car
 * and the destination in view; the page's message view follows the message events; stopping the
 * scene takes its widget off the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProspectWaitSceneTest {

    private static final LatLng END = new LatLng(39.9230, 116.4100);

    @After
    public void tearDown() {
        // Clears the fix fed in the test, so the car position does not leak into other tests.
        LocationFixes.reset();
    }

    /** The waiting page. */
    static class Page implements NavContract.WaitHost {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MapView mapView = new MapView(activity);
        final TextView msg = new TextView(activity);
        WaitWidget widget;

        Page() {
            // A laid-out size gives the map a viewport, which the camera needs to fit the car and
            // destination into view.
            mapView.layout(0, 0, 1080, 1920);
        }

        @Override public Context getMapContext() { return activity; }
        @Override public MapView getMapView() { return mapView; }
        @Override public WidgetViewOptions getWidgetViewOptions() { return new WidgetViewOptions(); }
        @Override public View getBottomView() { return new TextView(activity); }
        @Override public View getPassengerInfoView() { return new TextView(activity); }
        @Override public View getTitleView() { return new TextView(activity); }
        @Override public View getMsgView() { return msg; }
        @Override public void addWaitWidget(WaitWidget w) { widget = w; }
        @Override public void removeWaitWidget() { widget = null; }
    }

    @Test
    public void prospectWaitShowsDestinationAndCarAndLeavesThePageOnStop() {
        Page page = new Page();
        Location fix = new Location("gps");
        fix.setLatitude(39.9000);
        fix.setLongitude(116.3900);
        // The car fix has to be in place before the presenter starts, because the camera framing
        // uses the car's position.
        LocationFixes.give(fix);

        // Building the view alone adds its wait widget to the page.
        ProspectWaitViewImpl view = new ProspectWaitViewImpl(page);
        assertNotNull(page.widget);
        ProspectWaitPresenter presenter = new ProspectWaitPresenter(view, "order-3", 1);
        WaitBusinessParam param = new WaitBusinessParam();
        param.startPoint = new RoutePoint(new LatLng(39.9087, 116.3975), "上车点", "s");
        param.endPoint = new RoutePoint(END, "目的地", "e");
        presenter.start2(param);
        // Marker drawing and the camera move run on the main looper, so it is drained before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        Marker end = presenter.markerManager.getEndMarker();
        assertNotNull(end);
        assertEquals(END.latitude, end.getPosition().latitude, 1e-9);
        double centerLat = page.mapView.getMap().getCameraPosition().target.latitude;
        // A camera target between the car's latitude (39.9000) and the destination's (39.9230)
        // shows that both points are framed, not just one.
        assertTrue(centerLat > 39.9000 && centerLat < END.latitude);

        // The message view is driven by the event bus. A `MsgViewEvent(true)`, delivered on the
        // main looper, makes it visible.
        EventBus.getDefault().post(new MsgViewEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.msg.getVisibility());

        // `stop2` removes the widget from the page and releases it.
        presenter.stop2();
        assertNull(page.widget);
        assertTrue(view.waitWidget.released);
    }
}
