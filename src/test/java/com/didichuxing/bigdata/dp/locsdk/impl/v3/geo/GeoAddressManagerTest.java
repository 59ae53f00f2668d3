package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.didi.mapbizinterface.common.AppStateMonitor;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import prefstore.PrefStore;

/**
 * The location SDK's reverse geocoding of the fixes it gets: with the app in the foreground a GPS
 * fix is sent to the POI server, whose place becomes the last address and is kept in the SDK's
 * store, from where a manager made after a restart reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoAddressManagerTest {

    // min distance 100 m, every 30 s, keep it, GPS fixes only, track city changes beyond 1000 m
    private static final int[] ARGS = {100, 30, 1, 0, 1, 1000};

    private ActivityController<Activity> page;

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        clearStore();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
        clearStore();
    }

    private static void clearStore() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefStore.PREFS_NAME, 0).edit().clear().commit();
    }

    @Test
    public void foregroundGpsFixGetsItsPlaceAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStateMonitor.getInstance().init(app);
        GeoAddressManager manager = new GeoAddressManager(app, ARGS);
        // a few steps from Beijing South Railway Station
        Location fix = new Location("gps");
        fix.setLatitude(39.8660);
        fix.setLongitude(116.3790);
        fix.setAccuracy(5f);

        assertNull(manager.getReverseGeoResult());

        page = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(AppStateMonitor.AppState.FOREGROUND, AppStateMonitor.getInstance().getAppState());
        manager.onLocationUpdate(DIDILocation.fromLocation(fix));
        long deadline = System.currentTimeMillis() + 10_000;
        while (manager.working && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ReverseGeoResult result = manager.getReverseGeoResult();
        assertNotNull(result);
        assertEquals("Beijing", result.city_name);
        assertEquals("poi_103", result.rego_result.get(0).base_info.poi_id);

        ReverseGeoResult kept = new GeoAddressManager(app, ARGS).getReverseGeoResult();
        assertNotNull(kept);
        assertEquals("poi_103", kept.rego_result.get(0).base_info.poi_id);
        assertEquals(1, kept.city_id);
    }
}
