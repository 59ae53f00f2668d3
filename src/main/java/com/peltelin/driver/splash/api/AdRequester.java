/*
 * Builds and sends the POST request for the ad content of one resource slot. The request body is
 * filled with driver, device, location and time values read from provider singletons. The whole
 * request is assembled and sent on a background task.
 */
package com.peltelin.driver.splash.api;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.tools.utils.ImageOptions;
import com.didi.sdk.tools.utils.NetworkUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.splash.model.AdResponse;

public class AdRequester {
    /**
     * 获取广告数据
     */
    public void requestAd(final String resourceName, final NetRequestCallback<AdResponse> callback) {
        // Every value is read when the task runs, not when requestAd is called, so the values
        // reflect the moment of sending; requestAd itself returns at once.
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                NetParam param = new NetParam.Builder()
                        .setApiName("dGetExtraWindowInfo/index")
                        .setRequestType(NetRequestType.POST)
                        .addParam("resource_name", resourceName)
                        .addParam("business_id", DriverInfoProvider.getInstance().getBusinessId())
                        .addParam("coop_mode", DriverInfoProvider.getInstance().getCoopMode())
                        .addParam("phone", DriverInfoProvider.getInstance().getPhone())
                        .addParam("ip", SystemUtil.IpUtils.getIpAddress(AppContextProvider.getInstance().getAppContext()))
                        .addParam("width", ImageOptions.getWidth())
                        .addParam("height", ImageOptions.getHeight())
                        .addParam("networkType", NetworkUtils.getNetworkType(AppContextProvider.getInstance().getAppContext()))
                        .addParam("send_time", AppInfoProvider.getInstance().getServerTime().getSeconds() * 1000L)
                        .addParam("car_type", DriverInfoProvider.getInstance().getCarType())
                        .addParam("lat", LocationProvider.getInstance().getLat())
                        .addParam("lng", LocationProvider.getInstance().getLng())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .build();

                // The callback goes straight to the network manager; requestAd does no checking of
                // its own on the reply.
                NetRequestManager.getInstance().sendRequest(param, callback);
            }
        });
    }
}
