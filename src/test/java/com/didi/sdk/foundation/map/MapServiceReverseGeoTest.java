/*
 * Tests reverse geocoding through MapServiceFactory against the local backend. setUp starts the
 * server and points HostResolver at it, and tearDown clears the host. The callback stores its
 * result in one-element arrays, and the test polls the main looper until a result or a failure
 * arrives or 10 seconds pass. It then checks the POI id, and finally checks that a null point
 * fails.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.didi.sdk.business.api.MapServiceFactory;
import com.sdk.poibase.model.RpcPoi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import geo.GeoCallback;
import poi.ReverseGeoInput;

/**
 * The map service's reverse geocoding (the registry's MapServiceProvider.reverseGeo): the POI server
 * names the place nearest the point; without a point no request is made and the caller hears a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MapServiceReverseGeoTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void thePointGetsTheNearestPlaceAndNoPointFails() throws Exception {
        // One-element arrays let the anonymous callback write values that the test then reads.
        final RpcPoi[] found = new RpcPoi[1];
        final int[] failures = new int[1];
        GeoCallback callback = new GeoCallback() {
            @Override
            public void onResult(RpcPoi poi) {
                found[0] = poi;
            }

            @Override
            public void onFailure() {
                failures[0]++;
            }
        };
        // a few steps from Beijing South Railway Station
        MapServiceFactory.getInstance().reverseGeo(new ReverseGeoInput(new MapModels.LatLng(39.8660, 116.3790)), callback);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // Ends on the first result, the first failure or the deadline; the assertions that follow
        // tell which of these happened.
        while (found[0] == null && failures[0] == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, failures[0]);
        assertEquals("poi_103", found[0].base_info.poi_id);

        // A null point fails within the call itself: failures reaches 1 with no polling, so no
        // request is made.
        MapServiceFactory.getInstance().reverseGeo(new ReverseGeoInput(null), callback);
        assertEquals(1, failures[0]);
    }
}
