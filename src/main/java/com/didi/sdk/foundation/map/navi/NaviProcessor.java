package com.didi.sdk.foundation.map.navi;

import com.didi.sdk.business.api.DriverInfoProvider;

import u7.DriverSession;

/**
 * The navigation foundation's driver session, the registry's provider of u7.DriverSession: the
 * signed-in driver as the app knows it (DriverInfoProvider), read at each call.
 */
public class NaviProcessor implements DriverSession {

    @Override
    public String getUserId() {
        return DriverInfoProvider.getInstance().getUserId();
    }

    @Override
    public String getPhone() {
        return DriverInfoProvider.getInstance().getPhone();
    }

    @Override
    public String getCityId() {
        return DriverInfoProvider.getInstance().getCityId();
    }

    @Override
    public String getToken() {
        return DriverInfoProvider.getInstance().getToken();
    }
}
