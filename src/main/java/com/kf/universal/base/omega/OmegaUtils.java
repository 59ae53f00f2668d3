/*
 * Sends analytics events through Omega, stamping each one with business, order and car attributes
 * from the pay params held by OrderStore whenever such params exist.
 */
package com.kf.universal.base.omega;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点工具类
 */
public class OmegaUtils {

    public static void trackEvent(String eventKey, @Nullable Map<String, Object> objects) {
        UniversalPayParams params = OrderStore.INSTANCE.getPayParams();
        // With no current pay params the map goes to Omega as given, possibly null, with no order
        // attributes added.
        if (params == null) {
            Omega.trackEvent(eventKey, objects);
            return;
        }

        // A map is created only when the caller passed none; a caller's own map is changed in
        // place.
        if (objects == null) {
            objects = new HashMap<>();
        }
        // These puts overwrite any caller value under the same keys.
        objects.put(OmegaConstant.EventKey.BUSINESS_ID, params.bid);
        objects.put(OmegaConstant.EventKey.ORDER_ID, params.oid);
        objects.put(OmegaConstant.EventKey.ORDER_STATUS, params.orderStatus);
        objects.put(OmegaConstant.EventKey.CAR_LEVEL, params.carLevel);
        // Prepay orders always report source 1; otherwise the params' own source is sent, so a
        // source of 3 stays 3.
        objects.put(OmegaConstant.EventKey.SOURCE, params.isPrepay ? 1 : params.source);

        Omega.trackEvent(eventKey, objects);
    }

    public static void trackEvent(String eventKey) {
        OmegaUtils.trackEvent(eventKey, null);
    }
}
