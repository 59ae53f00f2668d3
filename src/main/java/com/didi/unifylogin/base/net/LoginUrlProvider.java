package com.didi.unifylogin.base.net;

import android.text.TextUtils;

import com.didi.sdk.business.api.HostResolver;

/**
 * Base URL of the passport server: the API host that the host app set, else the common host,
 * else the app's server base from its host settings (HostResolver), else the default (domestic or
 * global, after {@link #setGlobal}).
 */
public class LoginUrlProvider {

    private static final LoginUrlProvider INSTANCE = new LoginUrlProvider();

    public static boolean isGlobal;

    public static LoginUrlProvider getInstance() {
        return INSTANCE;
    }

    public static void setGlobal(boolean global) {
        isGlobal = global;
    }

    public String getBaseUrl() {
        if (!TextUtils.isEmpty(LoginNetConstants.netApiHost)) {
            return LoginNetConstants.netApiHost;
        }
        if (!TextUtils.isEmpty(LoginNetConstants.netCommonHost)) {
            return LoginNetConstants.netCommonHost;
        }
        String serverBase = HostResolver.getInstance().getServerBase();
        if (!TextUtils.isEmpty(serverBase)) {
            return serverBase;
        }
        return isGlobal ? LoginNetConstants.DEFAULT_GLOBAL_API_HOST : LoginNetConstants.DEFAULT_API_HOST;
    }
}
