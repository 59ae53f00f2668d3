/*
 * Sets up an HTTP-based DNS resolver for OkHttp and keeps the result in static fields. init
 * validates a DnsInput. If the input disallows HTTP DNS, init falls back to the system resolver.
 * Otherwise it builds a DnsParam from two remote-config toggles, wires a batch host-query function
 * and an event tracer into a LollyConfig, and hands that config to HttpDnsManager. The stored Dns
 * resolves through HttpDns and falls back to Dns.SYSTEM when that throws. init must run exactly
 * once, before startHttpDns; a second call throws.
 */
package app.httpdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didiglobal.lolly.HttpDns;
import com.didiglobal.lolly.HttpDnsManager;
import com.didiglobal.lolly.HttpDnsManager.HttpDnsCallback;
import com.didiglobal.lolly.config.DnsParam;
import com.didiglobal.lolly.config.Http;
import com.didiglobal.lolly.config.LollyConfig;
import com.didiglobal.lolly.config.Trace;
import com.didiglobal.lolly.db.DBCacheType;

import common.Ipv6Support;
import common.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import network.HttpClientHolder;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import util.Checks;

public class HttpDnsConfig {

    public static final String TAG = "DnsConfig";

    /**
     * Starts true, and only init sets it to false, on the disallowed path, so isHttpDnsEnabled
     * reports true before init has run.
     */
    public static boolean dnsEnabled = true;

    /**
     * Stays null until init takes the allowed path; after a disallowed init it is still null, so
     * getDnsParam can return null at any time.
     */
    public static DnsParam dnsParam;

    /**
     * Null before init, then set once to either Dns.SYSTEM or lookupHost; a non-null value makes
     * any later init throw.
     */
    public static Dns dns;

    public static boolean isHttpDnsEnabled() {
        return dnsEnabled;
    }

    public static void startHttpDns() {
        if (!isHttpDnsEnabled()) {
            return;
        }
        // Reached only while enabled, so calling startHttpDns before init fails here instead of
        // starting the manager without a configured resolver.
        Checks.checkNotNull(dns, "dns 还未初始化！");
        HttpDnsManager.getInstance().start();
    }

    @Nullable
    public static DnsParam getDnsParam() {
        return dnsParam;
    }

    /**
     * Keeps everything before the first slash, so "api.example.com/v1/x" gives "api.example.com";
     * null or empty input gives "".
     */
    public static String getHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            final int slashIndex = host.indexOf('/');
            if (slashIndex >= 0) { //去除url中的ROOT
                return host.substring(0, slashIndex);
            }
            return host;
        }
        return "";
    }

    @Nullable
    public static Dns getDns() {
        return dns;
    }

    public static void trackEvent2(String key, String label, Map map) {
        try {
            // Exceptions from the tracker are swallowed so that event reporting never breaks the
            // caller.
            Omega.trackEvent(key, label, map);
        } catch (Exception e) {
        }
    }

    public static Trace.TraceApi getTraceApi() {
        return createTraceApi();
    }

    /**
     * Starts from the input's allow flag, black hosts and pre-hosts, then adds IPv6 URL scales and
     * TTL/cache tuning only when each named toggle is non-empty and allows; otherwise the
     * builder's defaults stand.
     */
    public static DnsParam buildDnsParam(DnsInput input, String apolloName, String dnsApollo) {
        DnsParam.Builder param = new DnsParam.Builder();
        param.allow(input.isAllow())
                .blackHosts(input.getBlackHosts())
                .preHosts(input.getPreHosts());
        Logger.debug(TAG,String.format("HttpDns ipv6Apollo name is [%s]",apolloName));
        if (!TextUtils.isEmpty(apolloName)) {
            IToggle toggle = Apollo.getToggle(apolloName);
            if (toggle.allow()) {
                //获取实验的变量
                IExperiment exp = toggle.getExperiment();
                // 每一项的格式为 "url[,scale]"
                String ipv6 = exp.getStringParam("ipv6", "");
                Logger.debug("push-debug", "ipv6: " + ipv6);

                Map<String, Float> ipv6UrlMap = new HashMap<>();
                List<String> ipv6Urls = new ArrayList<>();
                if (!TextUtils.isEmpty(ipv6)) {
                    try {
                        JSONArray ipv6Ja = new JSONArray(ipv6);
                        int i = 0;
                        while (i < ipv6Ja.length()) {
                            String confile = ipv6Ja.optString(i, "");
                            // An entry "h.com/a,0.5" maps "h.com/a" to 0.5 and adds host "h.com";
                            // "h.com/a" alone maps to 1.0, and an unparsable scale also stays 1.0.
                            String[] configs = confile.split(",");
                            if (configs.length >= 1 && !TextUtils.isEmpty(configs[0])) {
                                if (configs.length == 1) {
                                    ipv6UrlMap.put(configs[0], 1.0f);
                                } else {
                                    float scale = 1.0f;
                                    try {
                                        scale = Float.parseFloat(configs[1]);
                                    } catch (Exception e) {
                                    }
                                    ipv6UrlMap.put(configs[0], scale);
                                }
                                ipv6Urls.add(getHost(configs[0]));
                            } else {
                                // Parsing stops at the first empty entry, so later entries are
                                // dropped while earlier ones are kept; a JSONException likewise
                                // keeps whatever was parsed before it.
                                break;
                            }
                            i++;
                        }
                    } catch (JSONException e) {
                        Logger.debug(TAG, "parseConfig: " + Log.getStackTraceString(e));
                    }
                }
                Logger.debug("push-debug", "ipv6UrlMap: " + ipv6UrlMap.toString());
                Logger.debug("push-debug", "ipv6Hosts: " + ipv6Urls.toString());
                // Set whenever the toggle allows, even when the map is empty because the parameter
                // was missing or malformed.
                param.ipv6UrlMap(ipv6UrlMap);
            }

        }
        Logger.debug(TAG,String.format("HttpDns dnsApollo name is [%s]",dnsApollo));
        if (!TextUtils.isEmpty(dnsApollo)) {
            IToggle toggle = Apollo.getToggle(dnsApollo);
            if (toggle.allow()) {
                IExperiment exp = toggle.getExperiment();
                // Without an experiment value, min_ttl defaults to 86400 (24*60*60) and use_cache
                // to the NO_CACHE value.
                int minTTL = exp.getIntParam("min_ttl", 24 * 60 * 60);
                int useCache = exp.getIntParam("use_cache", DBCacheType.NO_CACHE.getValue());
                if (useCache == 0) {
                    Logger.debug(TAG, "use_cache not allow");
                } else {
                    Logger.debug(TAG, "use_cache type = " + useCache);
                }
                DBCacheType cacheType = DBCacheType.valueOf(useCache);
                // Flags are ints where only exactly 1 means true; 0, 2 or any other value gives
                // false.
                boolean extendTTL = exp.getIntParam("extend_ttl", 0) == 1;
                Logger.debug(TAG,String.format("extend ttl => [%s]",extendTTL));
                int bufTime = exp.getIntParam("buffer_time", 0);
                int bufCount = exp.getIntParam("buffer_count", 0);
                boolean downgrade = exp.getIntParam("downgrade", 0) == 1;
                Logger.debug(TAG,String.format("downgrade => [%s]",downgrade));
                param.minTTL(minTTL)
                        .dbCacheType(cacheType)
                        .extendTTL(extendTTL)
                        .downgrade(downgrade)
                        .bufferTime(bufTime)
                        .bufferCount(bufCount);
            }
        }
        return param.build();
    }


    /**
     * Sends all hosts as one space-separated "hosts" form field in a single POST; a null or empty
     * list reports "" at once, without a network call.
     */
    public static void batchQueryHosts(final DnsInput input, List<String> trimmedHosts, HttpDnsCallback callback) {
        if(trimmedHosts != null && trimmedHosts.size() != 0) {
            String url = input.getUrl();
            String uid = input.getUid();

            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append("v=1.0.0");
            if (!TextUtils.isEmpty(uid)) {
                urlBuilder.append("&uid=").append(uid);
            }

            if(supportIpv6()){
                urlBuilder.append("&ipv6=1");
            }

            Logger.debug(TAG,"[batchQueryHosts]  supportIpv6:"+supportIpv6());
            StringBuilder hostsBuilder = new StringBuilder();
            // ["a","b","c"] joins to "a b c"; the index check keeps a leading space off.
            for (int i = 0, size = trimmedHosts.size(); i < size; i++) {
                if (i == 0) {
                    hostsBuilder.append(trimmedHosts.get(i));
                } else {
                    hostsBuilder.append(" ");
                    hostsBuilder.append(trimmedHosts.get(i));
                }
            }
            FormBody body = new FormBody.Builder().add("hosts", hostsBuilder.toString()).build();
            Request request = new Request.Builder()
                    .url(urlBuilder.toString())
                    .post(body)
                    .cacheControl(CacheControl.FORCE_NETWORK).build();
            Call newCall = HttpClientHolder.instance.getClient().newCall(request);
            Logger.debug(TAG,"dns request start:::");
            newCall.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Logger.error(TAG,"dns onFailure error:::",e);
                    // The callback receives "" on transport failure, just as it does for a non-200
                    // code or an unreadable body, so the caller cannot tell these cases apart.
                    callback.onResponse("");
                    Map<String,String> params = new HashMap<>();
                    params.put("attr_http_dns_resp_exception_detail",e.getClass().getSimpleName() + " " + e.getMessage());
                    getTraceApi().trackEvent("id_http_dns_resp_exception", "label_http_dns_resp_failure",
                            params);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    String jsonStr = "";
                    // Only a 200 reply's body is read; if reading fails, jsonStr stays "". Other
                    // codes close the response and record its description as a trace event.
                    if (response.code() == 200) {
                        try {
                            jsonStr = Objects.requireNonNull(response.body()).string();
                        } catch (Exception e) {
                            Logger.error(TAG,"dns onResponse error:::",e);
                        }
                    }else{
                        response.close();
                        Map<String,String> params = new HashMap<>();
                        params.put("attr_http_dns_resp_exception_detail",response.toString());
                        getTraceApi().trackEvent("id_http_dns_resp_exception", "label_http_dns_resp_code_abnormal",
                                params);
                    }
                    Logger.debug(TAG,"dns response:::"+jsonStr);
                    callback.onResponse(jsonStr);
                }
            });
        } else {
            callback.onResponse("");
        }
    }

    public static Http.HttpApi getHttpApi(final DnsInput input) {
        // Wraps batchQueryHosts as Lolly's Http.HttpApi and captures input, so each query uses its
        // URL and uid.
        return (trimmedHosts, callback) -> batchQueryHosts(input, trimmedHosts, callback);
    }

    /**
     * Catches Error as well as Exception from HttpDns; the system fallback can still throw
     * UnknownHostException to the caller.
     */
    public static List<InetAddress> lookupHost(String hostname) throws UnknownHostException {
        try {
            return HttpDns.getInstance().lookup(hostname);
        } catch (Error | Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "dns error " + e.getMessage(),
                    new Exception("httpDns error|exception ", e));
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    /**
     * Synchronized so that two concurrent callers cannot both pass the null check and initialise
     * twice.
     */
    public static synchronized Dns init(Context context, DnsInput input) {
        if (dns != null) {
            throw new RuntimeException("Dns 不能重复初始化！");
        }
        Checks.checkNotNull(context, "context 不能为空！");
        Checks.checkNotNull(input, "dnsInput 不能为空！");
        checkInput(input);
        if (!input.isAllow()) {
            dnsEnabled = false;
            dns = Dns.SYSTEM;
            return dns;
        }
        // The toggle names are fixed here; the IPv6 toggle is read first and the DNS tuning toggle
        // second.
        dnsParam = buildDnsParam(input, "carrot_ipv6", "carrot_httpdns");
        LollyConfig config = new LollyConfig.Builder()
                .dnsParam(dnsParam)
                .httpApi(getHttpApi(input))
                .traceApi(createTraceApi())
                .build();
        HttpDnsManager.getInstance().init(context, config);
        // The resolver is stored only after HttpDnsManager.init returns, so a throwing init leaves
        // dns null and allows a retry.
        dns = HttpDnsConfig::lookupHost;
        return dns;
    }

    public static boolean supportIpv6(){
        return Ipv6Support.isSupported();
    }

    public static Trace.TraceApi createTraceApi(){
        return (key, label, properties) -> trackEvent2(key, label, properties);
    }

    /**
     * The check applies only when allow is set; it then requires a non-empty url and uid, since
     * batchQueryHosts builds its request from both.
     */
    public static void checkInput(DnsInput input){
        if (!input.isAllow()) {
            return;
        }
        if (TextUtils.isEmpty(input.getUrl()) ||
                TextUtils.isEmpty(input.getUid())) {
            throw new IllegalArgumentException("'url' or 'uid' or 'apolloName'，isEmpty");
        }
    }

}
