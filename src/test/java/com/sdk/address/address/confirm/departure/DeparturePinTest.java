/*
 * Drives a DeparturePin built on a MapView created in the test, recording listener callbacks in
 * Heard's lists. With HostResolver pointed at the local backend, one point yields a single loading
 * callback and then a changed address for recommended POI poi_106. That POI is also kept in
 * departurePoi, and the pin location is that POI's own point. With an address the request cannot
 * reach, only the failure callback fires and departurePoi becomes a placeholder at the requested
 * point. tearDown destroys the pin and clears the host property.
 */
package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Conditions.waitFor;

import android.content.Context;
import android.os.Looper;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import fe0.CoordinateInfo;

/**
 * The pick-up pin as the confirm page drives it: put on a point, it asks the POI server for the start
 * info there and settles on the nearest recommended start point, which the page hears and the confirm
 * state keeps; when the server cannot be reached, the page gets a placeholder place at the point.
 */
@RunWith(RobolectricTestRunner.class)
public class DeparturePinTest {

    /**
     * Held in a field so tearDown can destroy the pin each test built.
     */
    private DeparturePin pin;

    @After
    public void tearDown() {
        // The pin stays null when a test fails before newPin returns, so destroy is guarded.
        if (pin != null) {
            pin.destroy();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void thePinSettlesOnTheNearestRecommendedStartPoint() throws Exception {
        // The host is set inside each test rather than in a @Before because the two tests need
        // different hosts.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        Heard heard = new Heard();
        pin = newPin(heard);

        // a little off Sanlitun Taikoo Li
        pin.setDepartureLocation(null, new LatLng(39.9340, 116.4549), false, 18f, false, false, "gcj02");
        // The address arrives asynchronously, so the test polls until the first changed callback
        // is recorded.
        waitFor(() -> !heard.changed.isEmpty());

        // One requested point gives exactly one loading callback before the address.
        assertEquals(1, heard.loading.size());
        DepartureAddress address = heard.changed.get(0);
        assertEquals("poi_106", address.getRpcPoi().base_info.poi_id);
        assertTrue(address.isRecommendPoi());
        assertEquals("Sanlitun Taikoo Li", address.getPoiName());
        assertEquals("poi_106", pin.departurePoi.base_info.poi_id);
        // the confirm state keeps the start point's own position
        CoordinateInfo kept = pin.getPinLocation(false);
        assertEquals(39.9343, kept.latLng.latitude, 1e-6);
        assertEquals(116.4551, kept.latLng.longitude, 1e-6);
    }

    @Test
    public void anUnreachableServerGivesAPlaceholderAtThePoint() throws Exception {
        // A loopback address on port 1, where the request is expected to fail and so reach
        // onFetchAddressFailed.
        System.setProperty(HostResolver.HOST_PROPERTY, "http://127.0.0.1:1");
        Heard heard = new Heard();
        pin = newPin(heard);

        pin.setDepartureLocation(null, new LatLng(39.9340, 116.4549), false, 18f, false, false, "gcj02");
        waitFor(() -> !heard.failed.isEmpty());

        // On failure no changed callback is sent, but departurePoi is still filled, as the lines
        // below check.
        assertTrue(heard.changed.isEmpty());
        RpcPoi placeholder = pin.departurePoi;
        assertNotNull(placeholder);
        assertEquals("rgeo_default", placeholder.base_info.poi_id);
        assertEquals("android_default", placeholder.base_info.srctag);
        assertEquals(-1, placeholder.base_info.city_id);
        // The placeholder's latitude matches the requested 39.9340 within 1e-9, and its city_id is
        // -1 rather than a real city.
        assertEquals(39.9340, placeholder.base_info.lat, 1e-9);
    }

    /**
     * Builds the pin on a new MapView initialised with a map vendor. The SolmeLioParam carries a
     * caller id and entrance page id, and the listener is attached after initController.
     */
    private static DeparturePin newPin(Heard heard) {
        Context context = RuntimeEnvironment.getApplication();
        MapView mapView = new MapView(context);
        mapView.init(MapVendor.DIDI);
        SolmeLioParam param = new SolmeLioParam();
        param.callerId = "test_caller";
        param.entrancePageId = "homepage";
        DeparturePin pin = new DeparturePin(context, mapView.getMap());
        pin.initController(true, param, new Padding(0, 0, 0, 0));
        pin.setDepartureListener(heard);
        return pin;
    }

    /**
     * Records, in call order, the points and addresses passed to the loading, changed and failure
     * callbacks. Drag and selection callbacks are ignored.
     */
    private static final class Heard implements DepartureController.DepartureListener {
        final List<LatLng> loading = new ArrayList<>();
        final List<DepartureAddress> changed = new ArrayList<>();
        final List<LatLng> failed = new ArrayList<>();

        @Override
        public void onStartDragging() {
        }

        @Override
        public void onDepartureLoading(LatLng latLng, String source) {
            loading.add(latLng);
        }

        @Override
        public void onDepartureAddressChanged(DepartureAddress address) {
            changed.add(address);
        }

        @Override
        public void onDepartureAddressSelected(DepartureAddress address) {
        }

        @Override
        public void onFetchAddressFailed(LatLng latLng) {
            failed.add(latLng);
        }
    }
}
