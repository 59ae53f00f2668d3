/*
 * Tests how ServingUtil.startServing records order ids in ServingRecoverStorage. setUp writes a
 * temporary Apollo settings file that allows hh_driver_serving_recover_report, points Apollo's
 * settings property at it and reloads. tearDown empties OrderCache, restores or clears the
 * previous property value, and reloads again so no later test sees the toggle.
 */
package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;

import com.didichuxing.apollo.sdk.Apollo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.other.recoverreport.ServingRecoverStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Entering the charge state stores the cached serving orders for the running-order recovery report.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingRecoverCacheTest {

    private String oldSettings;

    @Before
    public void setUp() throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(),
                "{\"hh_driver_serving_recover_report\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        // The previous value is kept so tearDown can put it back. A null value means the property
        // was not set before.
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    @Test
    public void startServingStoresTheCachedServingOrderIds() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "oid-1";
        order.travelId = "travel-1";
        order.mStatus = 4;
        OrderCache.getInstance().putOrder(order);

        ServingUtil.startServing(order);

        // With no ids stored beforehand, the storage holds only the one cached order's id.
        assertEquals("oid-1", ServingRecoverStorage.INSTANCE.getOids());
    }

    @Test
    public void aNewOrderOfTheSameTripIsStoredBesideALongerStoredId() {
        // The storage is the INSTANCE singleton, so values set here persist until the finally
        // block resets them.
        ServingRecoverStorage.INSTANCE.setOids("oid-12");
        ServingRecoverStorage.INSTANCE.setTravelId("travel-1");
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "oid-1";
        order.travelId = "travel-1";
        order.mStatus = 4;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        try {
            ServingUtil.startServing(order);

            // Ids are joined with a comma in stored order. oid-1 is still added even though the
            // stored oid-12 begins with it.
            assertEquals("oid-12,oid-1", ServingRecoverStorage.INSTANCE.getOids());
        } finally {
            OrderCache.getInstance().setCurrentOrder(null);
            ServingRecoverStorage.INSTANCE.setOids("");
            ServingRecoverStorage.INSTANCE.setTravelId("");
        }
    }
}
