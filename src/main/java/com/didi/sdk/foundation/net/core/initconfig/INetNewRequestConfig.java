package com.didi.sdk.foundation.net.core.initconfig;

import java.util.List;

/**
 * Settings of the new request client (NetRequestManager.requestNew): the app id and HTTP-DNS
 * settings handed to the network library, and the urls it leaves alone.
 */
public interface INetNewRequestConfig {
    String getUid();

    String getUrl();

    List<String> getWhiteHosts();

    List<String> getBlackHosts();

    boolean isHttpDnsEnabled();

    int getAppId();

    /** True for a url that the library's interceptors must not touch. */
    boolean isFilteredUrl(String url);
}
