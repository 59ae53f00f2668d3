package com.didi.sdk.foundation.net.core;

import android.content.Context;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.core.initconfig.INetClientConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetJsonCompatConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor;

import java.util.List;
import java.util.Map;

/**
 * What the app gives the network layer at {@link com.didi.sdk.foundation.net.NetRequestManager#init}:
 * its context, hosts, common parameters and the optional configs. Getters of optional configs may
 * return null.
 */
public interface NetInitCallBack {

    Context getAppContext();

    boolean isDebuggable();

    String getAppKey();

    /** The app's server hosts; the first one is the base of requests that name none. */
    List<String> getHosts();

    /** Shows a short message to the user. */
    void showTips(String tipsMsg);

    INetClientConfig getClientConfig();

    INetIDCConfig getIdcConfig();

    INetNewRequestConfig getNewRequestConfig();

    INetJsonCompatConfig getJsonCompatConfig();

    INetPrivacyParamStrategy getPrivacyParamStrategy();

    INetResponseInterceptor getResponseInterceptor();

    /** The common parameters added to the body of a request to this url. */
    Map<String, Object> getNetParams(NetParam param, String url);

    /** The common parameters sent as headers of a request to this url. */
    Map<String, Object> getNetParamsByUrl(String url);

    /** True for an errno that every request handles the same way (e.g. an expired ticket). */
    boolean shouldHandle(int errno);
}
