/*
 * Runs the send-off presenter through a whole scene on the Robolectric main looper. A first GPS
 * fix is given, the scene starts with a two-point trip, a second fix moves the car, and stop2 ends
 * the scene. Fixes go in through LocationFixes, which feeds them to the system location shadow.
 * The looper is idled after each step so that posted work has run before the checks.
 */
package t9;

import testsupport.LocationFixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Locator;
import com.didi.nav.sdk.NavHost;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbefbav_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbsjun_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The send-off scene (the presenter DriverBusinessFactory names after the passenger got off):
 * the trip's start and end are marked, the map's car follows the positions the location engine
 * reports and the camera centres on the car; stopping the scene clears the marks and hides the car.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOffSceneTest {

    /**
     * Runs after every test, so the location SDK's listeners and kept fixes from this test never
     * reach the next one.
     */
    @After
    public void tearDown() {
        LocationFixes.reset();
    }

    /**
     * Builds an SDK fix from a platform Location. LocationFixes.give later copies only its point,
     * bearing, speed and a positive accuracy into a fresh GPS fix.
     */
    private static DIDILocation fix(double lat, double lng, float bearing) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        return DIDILocation.fromLocation(location);
    }

    @Test
    public void carFollowsTheReportedPositionsAndStopClears() {
        final Context context = RuntimeEnvironment.getApplication();
        final MapView mapView = new MapView(context);
        // Gives the view a fixed size; without a layout an Android view stays at zero width and
        // height.
        mapView.layout(0, 0, 1080, 1920);
        // This fix is the trip's end point, so the camera target checked below (39.9230) is this
        // fix's latitude. It is given before start2, so a fix already exists when the scene
        // begins.
        LocationFixes.give(fix(39.9230, 116.4100, 0f));
        // The host gives the presenter this map view and context, with zero play-order margins.
        NavHost.HostProvider host = new NavHost.HostProvider() {
            @Override public MapView getMapView() { return mapView; }
            @Override public Context getMapContext() { return context; }
            @Override public int getPlayOrderMapBottomMargin() { return 0; }
            @Override public int getPlayOrderMapLeftMargin() { return 0; }
            @Override public int getPlayOrderMapRightMargin() { return 0; }
        };
        SendOffView view = new SendOffView(host);
        SendoffExBusinessPresenter presenter = new SendoffExBusinessPresenter(view, "sendoff");
        hundredthirteenbsjun_2 trip = new hundredthirteenbsjun_2();
        trip.startPoint = new hundredthirteenbefbav_2(new LatLng(39.9087, 116.3975), "上车点", "s");
        trip.endPoint = new hundredthirteenbefbav_2(new LatLng(39.9230, 116.4100), "目的地", "e");

        presenter.start2(trip);
        // Runs the work that start2 posted to the main looper, so the markers, car and camera are
        // set before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        DidiMapExt map = (DidiMapExt) mapView.getMap();
        Locator car = map.getLocator();
        assertNotNull(presenter.markerHelper.getStartMarker());
        assertEquals(39.9230, presenter.markerHelper.getEndMarker().getPosition().latitude, 1e-9);
        assertEquals(2, car.mode);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
        assertEquals(39.9230, map.getCameraPosition().target.latitude, 1e-9);

        // The new fix is 0.001 degrees further north with a bearing of 45, and the car's position
        // and rotation are expected to take both values.
        LocationFixes.give(fix(39.9240, 116.4120, 45f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9240, car.getPosition().latitude, 1e-9);
        assertEquals(45f, car.getRotation(), 0f);

        // The looper is not idled after stop2, so the checks after it expect its effects at once.
        presenter.stop2();
        assertFalse(car.isVisible());
        assertTrue(view.stopped);
        assertEquals(null, presenter.markerHelper.getStartMarker());
    }
}
