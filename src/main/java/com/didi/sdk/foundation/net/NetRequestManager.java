/*
 * Keeps one shared manager that stores the init configuration, a primary request client and an
 * optional second client, and sends requests to them. init stores the callback, sets the log
 * level, builds the primary client and then calls initNewClient. initNewClient builds the second
 * client only when a new-request config exists; it creates, once, a dependencies adapter that
 * reads the stored callback on each call, and it starts HTTP DNS when that is enabled with a
 * non-empty url. The request entry points log and return null until the matching client exists, or
 * when the param is null or invalid. Otherwise they build the full url and pass the method, url
 * params, body params and a wrapped callback to the client's execute, whose return value is the
 * cancel tag.
 */
package com.didi.sdk.foundation.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.biz.CommonReqHandle;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.biz.NetKVStorage;
import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetNewRequestClient;
import com.didi.sdk.foundation.net.core.NetRequestClient;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import com.didiglobal.lolly.HttpDns;

import httpdns.HttpDnsConfig;

import netdeps.DependencyHolder;
import netdeps.NetDependencies;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import p60.IdProvider;
import p60.UrlFilter;

import netlog.NetLogManager;

/**
* Request management class of net which request the client and save config info while client instance saving here
 * <p>
 *     1. Save the net request instance {@link NetRequestClient}
 *     2. Save request config info {@link #initCallBack}
 * <p>
 * Note：Make sure the client instance is not null while request opening
 */
public final class NetRequestManager {

    /**
     * Created eagerly; getInstance returns it, and hasRequestConfig and isIdcEnabled read the
     * config through it rather than through this.
     */
    public static final NetRequestManager INSTANCE = new NetRequestManager();

    /**
     * Null until init runs; request, requestWithLifecycle and cancel log a message and return
     * early while it is null.
     */
    public NetRequestClient client = null;

    /**
     * Set by initNewClient only when the callback has a new-request config, and reset to null
     * otherwise, in which case requestNew returns null.
     */
    public NetNewRequestClient newClient = null;

    /**
     * The dependency adapters built in createDependencies read this field each time they are
     * called, so a later init with another callback changes their answers.
     */
    public NetInitCallBack initCallBack;

    public final NetKVStorage kvStorage = new NetKVStorage();

    /**
     * Built on the first initNewClient that finds a new-request config, registered with
     * DependencyHolder, then reused by every later init.
     */
    public NetDependencies dependencies;

    /**
     * Get the net request manager instance
     *
     * @return the net request manager
     */
    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Check the param of network request has been set
     *
     * @return NetInitCallBack can not be null while the param set success
     */
    public boolean hasRequestConfig() {
        // Returns true only when both the callback and its client config are non-null.
        if (getInstance().getInitCallBack() == null) {
            return false;
        }
        return getInstance().getInitCallBack().getClientConfig() != null;
    }

    public <T> Object request(final NetParam netParam, final NetRequestCallback<T> callback) {
        // Same path as requestWithLifecycle but with no lifecycle, so no observer is attached.
        return requestWithLifecycle(null, netParam, callback);
    }

    /**
     * cancel http call by tag
     *
     * @param tag the request tag {@link #request(NetParam, NetRequestCallback)} return the tag value
     */
    public void cancel(Object tag) {
        // Only the primary client is asked to cancel the tag.
        if (client == null) {
            NetSpiDepsApi.logDebugMessage("Client not init！！！");
            return;
        }
        client.cancel(tag);
    }

    public void enterBackground() {
        // Sets a static flag on the interceptor that every request shares; enterForeground clears
        // it.
        BackgroundNetInterceptor.Companion.setInBackground(true);
    }

    public void enterForeground() {
        BackgroundNetInterceptor.Companion.setInBackground(false);
    }

    public boolean isIdcEnabled() {
        if (getInstance().getInitCallBack() == null) {
            return false;
        }
        // Returns false when there is no callback or no IDC config; otherwise the config's own
        // flag decides.
        INetIDCConfig idcConfig = getInstance().getInitCallBack().getIdcConfig();
        if (idcConfig == null) {
            return false;
        }
        return idcConfig.isEnabled();
    }

    public <T> Object requestNew(final NetParam netParam,
            final NetRequestCallback<T> callback) {
        // Unlike requestWithLifecycle, the callback is wrapped without a serial id or observer,
        // and the returned tag is not stored on netParam.
        if (newClient == null) {
            NetSpiDepsApi.logDebugMessage("Unsupported New Client！！！");
            return null;
        }
        if (netParam == null || netParam.isInvalid()) {
            NetSpiDepsApi.logDebugMessage("Illegal request NetParam was found: " +
                    (netParam == null ? "" : netParam.getApiName()));
            return null;
        }
        final String fullUrl = buildFullUrl(netParam);
        return newClient.execute(netParam.getMethod(), fullUrl,
                CommonReqHandle.getUrlParams(fullUrl), CommonReqHandle.getRequestParams(netParam, fullUrl),
                CommonRequestCallback.create(callback, netParam.getThreadType()));
    }

    public final NetDependencies createDependencies() {
        // Each method reads getInitCallBack() when it is called rather than copying values, so
        // results follow the current callback.
        return new NetDependencies() {
            @Override
            public HttpDnsConfig createHttpDnsConfig() {
                // Each call returns a fresh config; with no new-request config it answers "", "",
                // empty lists and false.
                return new HttpDnsConfig() {
                    @Override
                    public String getUid() {
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return "";
                        }
                        return getInitCallBack().getNewRequestConfig().getUid();
                    }

                    @Override
                    public String getUrl() {
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return "";
                        }
                        return getInitCallBack().getNewRequestConfig().getUrl();
                    }

                    @NonNull
                    @Override
                    public List<String> getWhiteHosts() {
                        INetNewRequestConfig newRequestConfig = getInitCallBack().getNewRequestConfig();
                        if (newRequestConfig == null) {
                            return new ArrayList<>();
                        }
                        // A null host list is replaced with an empty list to keep the @NonNull
                        // contract; the black list below is handled the same way.
                        return newRequestConfig.getWhiteHosts() == null
                                ? new ArrayList<String>()
                                : newRequestConfig.getWhiteHosts();
                    }

                    @Override
                    public boolean isHttpDnsEnabled() {
                        if (getInitCallBack().getNewRequestConfig() == null) {
                            return false;
                        }
                        return getInitCallBack().getNewRequestConfig().isHttpDnsEnabled();
                    }

                    @NonNull
                    @Override
                    public List<String> getBlackHosts() {
                        INetNewRequestConfig newRequestConfig = getInitCallBack().getNewRequestConfig();
                        if (newRequestConfig == null) {
                            return new ArrayList<>();
                        }
                        return newRequestConfig.getBlackHosts() == null
                                ? new ArrayList<String>()
                                : newRequestConfig.getBlackHosts();
                    }
                };
            }

            @Override
            public Context getAppContext() {
                return getInitCallBack().getAppContext();
            }

            @Override
            public IdProvider getIdProvider() {
                return new IdProvider() {
                    @Override
                    public int getId() {
                        // The app id is read straight from the new-request config; this adapter is
                        // created only by initNewClient, after it has found that config non-null.
                        return getInitCallBack()
                                .getNewRequestConfig()
                                .getAppId();
                    }
                };
            }

            @Override
            public UrlFilter getUrlFilter() {
                return new UrlFilter() {
                    @Override
                    public boolean accept(HttpUrl url) {
                        // A null url counts as not filtered; otherwise the full url string is
                        // passed to the config's isFilteredUrl.
                        if (url != null) {
                            return getInitCallBack().getNewRequestConfig()
                                    .isFilteredUrl(url.url().toString());
                        }
                        return false;
                    }
                };
            }
        };
    }

    /**
     * 根据api方法名以及它的服务地址组成完整的地址
     * 服务器地址：eg.xxx.xxxxxx / 存储在NetParam#url中
     * api方法名：eg./xxx/xxx / 存储在NetParam#apiName中
     * 那么就返回：xxx.xxxxxx/xxx/xxx
     */
    public final String buildFullUrl(@NonNull final NetParam param) {
        // The result comes from NetParam.getFullUrl; both request paths use it before pulling url
        // params out of it.
        return param.getFullUrl();
    }

    @Nullable
    public NetInitCallBack getInitCallBack() {
        return initCallBack;
    }

    @Nullable
    public NetInitCallBack getInitCallback() {
        // Same result as getInitCallBack; only the spelling differs.
        return initCallBack;
    }

    public <T> Object sendRequest(final NetParam netParam, final NetRequestCallback<T> callback) {
        // Alias of request, like send below.
        return request(netParam, callback);
    }

    public <T> Object send(final NetParam netParam, final NetRequestCallback<T> callback) {
        return request(netParam, callback);
    }

    public static String resolveToHttpsUrl(String url) {
        return formatHttpsUrl(url);
    }

    public NetRequestClient getClient() {
        return client;
    }

    public NetKVStorage getKvStorage() {
        return kvStorage;
    }

    // Replaces the scheme of the url, if any, with https
    public static String formatHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int h = url.indexOf("://");
        if (h >= 0) {
            return String.format("%s://%s", "https", url.substring(h + 3));
        } else {
            return String.format("%s://%s", "https", url);
        }
    }

    // 绑定生命周期的请求
    public <T> Object requestWithLifecycle(@Nullable Lifecycle lifecycle, final NetParam netParam,
                                           final NetRequestCallback<T> callback) {
        if (client == null) {
            NetSpiDepsApi.logDebugMessage("Client not init！！！");
            return null;
        }
        if (netParam == null || netParam.isInvalid()) {
            NetSpiDepsApi.logDebugMessage("Illegal request NetParam was found: " +
                     (netParam == null ? "" : netParam.getApiName()));
            return null;
        }

        Object netObserver = null;
        // An observer is made only when a lifecycle is given; it is added to the lifecycle and
        // handed to the callback wrapper together with the serial id.
        if (lifecycle != null) {
            netObserver = new NetRequestObserver(lifecycle, netParam);
            lifecycle.addObserver((NetRequestObserver) netObserver);
        }
        // 根据RPC接口方法名组装出完成的服务器请求地址
        // 并交由request方法执行
        final String fullUrl = buildFullUrl(netParam);
        final Object requestTag = client.execute(netParam.getMethod(), fullUrl,
                CommonReqHandle.getUrlParams(fullUrl), CommonReqHandle.getRequestParams(netParam, fullUrl),
                CommonRequestCallback.create(callback, netParam.getThreadType(), netParam.getSerialId(),
                        (NetRequestObserver) netObserver));
        // The tag is stored on netParam as well as returned; the observer created above holds this
        // same netParam.
        netParam.requestTag = requestTag;
        return requestTag;
    }

    public final void initNewClient(NetInitCallBack initCallBack) {
        // A callback without a new-request config disables requestNew, even if an earlier init
        // enabled it.
        if (initCallBack.getNewRequestConfig() == null) {
            newClient = null;
            return;
        }
        if (dependencies == null) {
            dependencies = createDependencies();
            DependencyHolder.setDependencies(dependencies);
        }
        // the network layer's HTTP DNS, from the dependencies' settings as they are now
        HttpDnsConfig dns = dependencies.createHttpDnsConfig();
        // The adapter reads the initCallBack field, not the parameter, so init must assign the
        // field before calling this; HTTP DNS starts only when it is enabled and its url is
        // non-empty.
        if (dns.isHttpDnsEnabled() && !TextUtils.isEmpty(dns.getUrl())) {
            HttpDns.getInstance().start(initCallBack.getAppContext(), dns.getUrl(), dns.getUid(), dns.getWhiteHosts());
        }
        newClient = new NetNewRequestClient(initCallBack.getAppContext());
    }

    /**
     * Synchronized so that concurrent init calls do not interleave their writes to the callback,
     * the clients and the dependencies.
     */
    public synchronized void init(@NonNull final NetInitCallBack callBack) {
        initCallBack = callBack;
        NetLogManager.setLogLevel(callBack.isDebuggable() ? 3 : 8);
        // 初始化中构建了一个RPC请求对象
        client = new NetRequestClient(callBack.getAppContext());
        initNewClient(callBack);
        NetRequestLogInterceptor.install();
    }
}
