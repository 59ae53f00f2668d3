/*
 * Fetches trip details for an order within a travel, sending the order id, travel id and the
 * current city id and coordinates. getTripInfo sends immediately on the caller's thread.
 * getTripInfoAsync wraps that call in an IO-scheduler task, so LocationProvider is read on that
 * thread when the task runs.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

public class TripInfoBiz {

    public static void getTripInfo(String oid, String travelId, final NetRequestCallback callback) {
        NetRequestManager.getInstance().request(new NetParam.Builder()
                .setApiName("dOrderTripInfo/index")
                .addParam("oid", oid)
                .addParam("travel_id", travelId)
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .build(), callback);
    }

    public void getTripInfoAsync(String oid, String travelId, final NetRequestCallback<NTripInfoResponse> callback) {
        Schedulers.runOnIo(
                () -> getTripInfo(oid, travelId, callback));
    }

}
