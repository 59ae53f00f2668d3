/*
 * Supplies NetRequestManager with the driver app's network settings. Most answers are rebuilt on
 * each call; only the context and the privacy strategy are kept. The hosts, the HTTP DNS server
 * and its white list are read from HostResolver whenever they are asked for, so a server change
 * there shows up in the next query. The common parameters are built fresh for each request and
 * include the driver's ticket when one exists. Errno 101 is the only error claimed for handling.
 */
package com.peltelin.driver.app.third.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.net.NetConstants;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.initconfig.INetClientConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetJsonCompatConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy;
import com.didi.sdk.foundation.net.core.initconfig.INetResponseInterceptor;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver app's settings for the network layer: the hosts come from {@link HostResolver}, each
 * request carries the app's common parameters (version, OS, device model) less the privacy ones that
 * the app's rules name (NetPrivacyParamStrategyImpl), the new request client is on, and the hosts
 * resolve through HTTP DNS. {@link #install(Context)} hands them to NetRequestManager.
 */
public class NetInitCallBackImpl implements NetInitCallBack {

    /** errno of a request whose sign-in ticket the server no longer accepts. */
    public static final int ERRNO_TICKET_EXPIRED = 101;

    /**
     * Holds the application context where one exists, so this long-lived config does not keep an
     * Activity alive.
     */
    private final Context context;
    private INetPrivacyParamStrategy privacyParamStrategy;

    public NetInitCallBackImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Initialises NetRequestManager with the app's settings, once. */
    public static synchronized void install(Context context) {
        // A static synchronized method locks the class, so two threads cannot both see no config
        // and initialise twice. Any later call leaves the first instance in place.
        if (!NetRequestManager.getInstance().hasRequestConfig()) {
            NetRequestManager.getInstance().init(new NetInitCallBackImpl(context));
        }
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public boolean isDebuggable() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getAppKey() {
        return context.getPackageName();
    }

    @Override
    public List<String> getHosts() {
        // A null or empty host gives an empty list, never a list that holds a blank entry.
        List<String> hosts = new ArrayList<>();
        String host = HostResolver.getInstance().getHost();
        if (host != null && !host.isEmpty()) {
            hosts.add(host);
        }
        return hosts;
    }

    @Override
    public void showTips(final String tipsMsg) {
        if (tipsMsg == null || tipsMsg.isEmpty()) {
            return;
        }
        // The Toast is posted to the main thread, so showTips works when it is called from a
        // network thread.
        Schedulers.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, tipsMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public INetClientConfig getClientConfig() {
        // Returns a new config object on each call. Connect, read and write each time out after
        // 15000 ms (15 s).
        return new INetClientConfig() {
            @Override
            public long getConnectTimeoutMillis() {
                return 15_000L;
            }

            @Override
            public long getReadTimeoutMillis() {
                return 15_000L;
            }

            @Override
            public long getWriteTimeoutMillis() {
                return 15_000L;
            }
        };
    }

    @Override
    public INetIDCConfig getIdcConfig() {
        return null;
    }

    @Override
    public INetNewRequestConfig getNewRequestConfig() {
        return new INetNewRequestConfig() {
            @Override
            public String getUid() {
                return "";
            }

            /** The HTTP DNS server (the settings' host "httpdns", else the server's). */
            @Override
            public String getUrl() {
                return HostResolver.getInstance().getHttpDnsUrl();
            }

            /** The host the app asks HTTP DNS for: its server's, when that is a name. */
            @Override
            public List<String> getWhiteHosts() {
                // Uri.parse gives a null host for a server base without a scheme.
                // TextUtils.isEmpty treats null as empty, so the list is then empty.
                String host = Uri.parse(HostResolver.getInstance().getServerBase()).getHost();
                return TextUtils.isEmpty(host) ? Collections.<String>emptyList() : Collections.singletonList(host);
            }

            @Override
            public List<String> getBlackHosts() {
                return Collections.emptyList();
            }

            @Override
            public boolean isHttpDnsEnabled() {
                return true;
            }

            @Override
            public int getAppId() {
                return 0;
            }

            @Override
            public boolean isFilteredUrl(String url) {
                return false;
            }
        };
    }

    @Override
    public INetJsonCompatConfig getJsonCompatConfig() {
        return null;
    }

    @Override
    public synchronized INetPrivacyParamStrategy getPrivacyParamStrategy() {
        // Created on the first request and reused afterwards. Because the method is synchronized,
        // concurrent first calls share one instance.
        if (privacyParamStrategy == null) {
            privacyParamStrategy = new NetPrivacyParamStrategyImpl();
        }
        return privacyParamStrategy;
    }

    @Override
    public INetResponseInterceptor getResponseInterceptor() {
        return null;
    }

    @Override
    public Map<String, Object> getNetParams(NetParam param, String url) {
        // A fresh map for each request, so a ticket that has since been cleared is not carried
        // over.
        Map<String, Object> params = new HashMap<>();
        params.put(NetConstants.CommonParams.APP_VERSION, versionName());
        params.put(NetConstants.CommonParams.OS_TYPE, "android");
        params.put(NetConstants.CommonParams.OS_VERSION, Build.VERSION.RELEASE);
        params.put(NetConstants.CommonParams.MODEL, Build.MODEL);
        // The signed-in driver's ticket, which the servers read to know the caller.
        String ticket = DriverInfoProvider.getInstance().getToken();
        // Without a signed-in ticket, the parameter is left out rather than sent empty.
        if (ticket != null && !ticket.isEmpty()) {
            params.put(NetConstants.CommonParams.TICKET, ticket);
        }
        return params;
    }

    @Override
    public Map<String, Object> getNetParamsByUrl(String url) {
        return new HashMap<>();
    }

    @Override
    public boolean shouldHandle(int errno) {
        // Only the expired-ticket errno 101 is claimed; every other errno returns false.
        return errno == ERRNO_TICKET_EXPIRED;
    }

    private String versionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName and a missing package both give an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
