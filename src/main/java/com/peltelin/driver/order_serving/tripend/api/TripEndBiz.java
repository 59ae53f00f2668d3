/*
 * Builds and sends two trip-end network requests through NetRequestManager: a final order detail
 * query and a dBan request. The ThreadType chosen at construction, MAIN by default, is passed to
 * both request builders. requestOrderFinalDetail builds its request on the caller's thread and
 * returns the manager's result as an Object. requestDBan builds and sends its request inside a
 * Schedulers.execute task and returns nothing, so any outcome reaches the caller only through the
 * callback.
 */
package com.peltelin.driver.order_serving.tripend.api;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

/**
 * 行程结束biz
 */
public final class TripEndBiz {
    public final ThreadType threadType;

    public TripEndBiz() {
        this(ThreadType.MAIN);
    }

    public TripEndBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 确认最终价格
     */
    public Object requestOrderFinalDetail(@NonNull final String oid, final String travelId,
                                   final boolean isFinal, final boolean forCancel, final NetRequestCallback<NTripDetailResponse> callback){
        // Location and city are read from LocationProvider at call time, so each request carries
        // the position current when it is made.
        NetParam.Builder builder = new NetParam.Builder()
                .setUrl("dGetOrderFinalDetail/index")
                .setThreadType(threadType)
                .addParam("oid", oid)
                .addParam("travel_id", travelId)

                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId());

        // is_final is always sent, as the string "1" or "0", while for_cancel below is always sent
        // as the int 1 or 0.
        if (isFinal){
            builder.addParam("is_final","1");
        }else{
            builder.addParam("is_final","0");
        }

        if (forCancel){
            builder.addParam("for_cancel", 1);
        }else{
            builder.addParam("for_cancel", 0);
        }
        return NetRequestManager.getInstance().request(builder.build(), callback);
    }

    public void requestDBan(final String oid, final NetRequestCallback<DBanResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // The host is resolved inside the task, so it reflects HostResolver's value when
                // the task runs, not when requestDBan was called.
                final String httpsHost = NetRequestManager.formatHttpsUrl(HostResolver.getInstance().getHost());
                // The resolved https host goes in as the API name and the URL is an absolute path
                // on it; ban_channel is fixed at 8.
                NetParam.Builder builder = new NetParam.Builder()
                        .setApiName(httpsHost)
                        .setUrl("/gulfstream/iapetos/service/dBan")
                        .setThreadType(threadType)
                        .addParam("oid", oid)
                        .addParam("ban_channel", 8)
                        .addParam("appid", AbTestConfig.getInstance().getAppId())
                        .addParam("token", DriverInfoProvider.getInstance().getTicket());
                // The request's return value is discarded here, unlike in requestOrderFinalDetail.
                NetRequestManager.getInstance().request(builder.build(), callback);
            }
        });
    }
}
