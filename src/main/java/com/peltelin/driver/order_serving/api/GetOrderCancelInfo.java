/*
 * Asks the server for an order's pre-cancel information, sending the order id with the current
 * latitude, longitude and city id. getPreCancelInfo issues the request on the calling thread, and
 * getPreCancelInfoAsync posts that same call to the IO scheduler. In both cases the outcome
 * arrives only through the supplied callback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse;

public class GetOrderCancelInfo {

    public static void getPreCancelInfo(String oid, NetRequestCallback callback) {
        NetRequestManager.getInstance().request(new NetParam.Builder()
                        .setApiName("dGetPreCancelInfo/index")
                        .addParam("oid", oid)
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .build()
                , callback);
    }

    public void getPreCancelInfoAsync(String oid, final NetRequestCallback<PreCancelInfoResponse> callback) {
        Schedulers.runOnIo(
                () -> getPreCancelInfo(oid, callback)
        );
    }
}
