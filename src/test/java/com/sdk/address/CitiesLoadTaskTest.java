/*
 * Seeds the device's CityStore with a version-1 city list holding one empty group. It then points
 * HostResolver at a local BackendServer and runs SolmeLioServiceImpl.saveCities. After polling
 * until the stored version changes, it checks that the stored list is version 3 with more than one
 * group. The host property is set before and cleared after each test so the server address does
 * not leak into other tests.
 */
package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.sdk.poibase.model.city.RpcCities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendServer;
import citystore.CityStore;
import testsupport.Conditions;

/** SolmeLioServiceImpl.saveCities: the city list kept on the device is brought up to the server's. */
@RunWith(RobolectricTestRunner.class)
public class CitiesLoadTaskTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void anOlderCachedListIsReplacedByTheServersList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RpcCities old = new RpcCities();
        old.version = 1;
        old.groups = new ArrayList<>();
        old.groups.add(new RpcCities.Group());
        new CityStore(context).saveCities(old);

        SolmeLioServiceImpl service = new SolmeLioServiceImpl();
        // Replacing the service's executor with Runnable::run makes submitted tasks run on the
        // calling thread inside saveCities.
        service.executor = Runnable::run;
        service.saveCities(context, 0);

        // Each read makes a fresh CityStore over the same context. The loop ends once the stored
        // version is no longer the seeded 1.
        Conditions.waitFor(() -> new CityStore(context).readCachedCities().version != 1);
        RpcCities cached = new CityStore(context).readCachedCities();
        // The seeded list had version 1 and one group, so version 3 with more than one group can
        // only come from what saveCities stored.
        assertEquals(3, cached.version);
        assertTrue(cached.groups.size() > 1);
    }
}
