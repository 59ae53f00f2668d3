/*
 * Holds the pluggable parts of a network setup: interceptor providers, URL filter, id source, a
 * ResultCallback kept as cookieJar, DNS, push client, host policy and an optional interceptor.
 * Builder fills each field with its interface's NONE, or Dns.SYSTEM, when it is constructed. Its
 * setters overwrite those fields, and build hands back that same object. The static setX helpers
 * are what Builder writes through, and each returns the value it stores. userAgent is static, so
 * one value is shared by every config.
 */
package p60;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Dns;
import okhttp3.Interceptor;

/**
 * 配置类
 */
public class NetConfig {

    @NonNull
    public InterceptorProvider getInterceptorProvider() {
        return interceptorProvider;
    }

    @NonNull
    public UrlFilter getUrlFilter() {
        return urlFilter;
    }

    @NonNull
    public IdProvider getIdProvider() {
        return idProvider;
    }

    @NonNull
    public ResultCallback getCookieJar() {
        return cookieJar;
    }

    @NonNull
    public Dns getDns() {
        return dns;
    }

    @NonNull
    public PushClient getPushCallback() {
        return pushCallback;
    }

    @NonNull
    public HostPolicy getHostPolicy() {
        return hostPolicy;
    }

    /**
     * The only field the Builder leaves unset, so it is null unless setInterceptor was called.
     */
    @Nullable
    public Interceptor getInterceptor() {
        return interceptor;
    }

    public InterceptorProvider interceptorProvider;
    public UrlFilter urlFilter;
    public IdProvider idProvider;
    public ResultCallback cookieJar;
    public Dns dns;
    public HostPolicy hostPolicy;
    public Interceptor interceptor;
    public PushClient pushCallback;
    /**
     * Static and starting as empty; Builder.setUserAgent writes it, so the latest call applies to
     * every config, NONE included.
     */
    public static String userAgent = "";

    /**
     * A config made directly has every field null; only the Builder supplies defaults.
     */
    public NetConfig() {
    }

    /**
     * 注意：拦截器请自行考虑是否加到网络请求拦截器中
     */
    public static class Builder {
        /**
         * Every setter writes straight into this object, so setters called after build still
         * change the config that was returned.
         */
        public NetConfig config = new NetConfig();

        public Builder() {
            // Defaults: the filter accepts no URL, the push client reports disconnected, no extra
            // interceptors are added, DNS is the system resolver, the host policy is enabled with
            // no hosts, the cookie jar is ResultCallback.NONE and the id is 0.
            NetConfig.setUrlFilter(config, UrlFilter.NONE);
            NetConfig.setPushCallback(config, PushClient.NONE);
            NetConfig.setInterceptorProvider(config, InterceptorProvider.NONE);
            NetConfig.setDns(config, Dns.SYSTEM);
            NetConfig.setHostPolicy(config, HostPolicy.NONE);
            NetConfig.setCookieJar(config, ResultCallback.NONE);
            NetConfig.setIdProvider(config, IdProvider.NONE);
            // userAgent is static and shared by all configs; constructing a Builder only
            // fills it in with empty when it is unset.
            if (NetConfig.userAgent == null) {
                NetConfig.userAgent = "";
            }
        }

        /**
         * 设置url过滤类
         *
         * @param urlFilter url过滤类
         */
        public Builder setUrlFilter(UrlFilter urlFilter) {
            NetConfig.setUrlFilter(config, urlFilter);
            return this;
        }

        /**
         * 设置DNS解析类，默认为系统解析
         *
         * @param dns DNS解析类
         */
        public Builder setDns(Dns dns) {
            NetConfig.setDns(config, dns);
            return this;
        }

        /**
         * 设置网络拦截器
         *
         * @param interceptorProvider 拦截器provider
         */
        public Builder setInterceptorProvider(InterceptorProvider interceptorProvider) {
            NetConfig.setInterceptorProvider(config, interceptorProvider);
            return this;
        }

        /**
         * 设置用户id自定义
         *
         * @param idProvider 自定义用户id的类
         */
        public Builder setIdProvider(IdProvider idProvider) {
            NetConfig.setIdProvider(config, idProvider);
            return this;
        }

        /**
         * 设置cookiejar类
         *
         * @param cookieJar cookiejar类
         */
        public Builder setCookieJar(ResultCallback cookieJar) {
            NetConfig.setCookieJar(config, cookieJar);
            return this;
        }

        /**
         * 设置业务层拦截器
         */
        public Builder setInterceptor(Interceptor interceptor) {
            NetConfig.setInterceptor(config, interceptor);
            return this;
        }

        /**
         * 设置push callback
         * @param pushCallback push回调
         */
        public Builder setPushCallback(PushClient pushCallback){
            NetConfig.setPushCallback(config,pushCallback);
            return this;
        }


        /**
         * 设置ua
         */
        public Builder setUserAgent(String userAgent){
            // Writes the static field, not config, so the value changes for all NetConfig
            // instances, including ones already built; a null stored here stays until another
            // Builder is constructed.
            NetConfig.userAgent = userAgent;
            return this;
        }

        /**
         * Returns the live instance, not a copy, so repeated calls give the same object.
         */
        public NetConfig build() {
            return config;
        }

        public Builder setHostPolicy(HostPolicy hostPolicy) {
            NetConfig.setHostPolicy(config, hostPolicy);
            return this;
        }

    }

    /**
     * NONE is built from a Builder.
     */
    public static final NetConfig NONE = new NetConfig.Builder().build();


    //region internal
    public static InterceptorProvider setInterceptorProvider(NetConfig config, InterceptorProvider interceptorProvider) {
        // Each helper assigns one field of the given config and returns the assigned value
        // unchanged.
        config.interceptorProvider = interceptorProvider;
        return interceptorProvider;
    }

    public static UrlFilter setUrlFilter(NetConfig config, UrlFilter urlFilter) {
        config.urlFilter = urlFilter;
        return urlFilter;

    }

    public static IdProvider setIdProvider(NetConfig config, IdProvider idProvider) {
        config.idProvider = idProvider;
        return idProvider;
    }

    public static ResultCallback setCookieJar(NetConfig config, ResultCallback cookieJar) {
        config.cookieJar = cookieJar;
        return cookieJar;
    }

    public static Dns setDns(NetConfig config, Dns dns) {
        config.dns = dns;
        return dns;
    }

    public static Interceptor setInterceptor(NetConfig config, Interceptor interceptor) {
        config.interceptor = interceptor;
        return interceptor;
    }
    public static PushClient setPushCallback(NetConfig config, PushClient pushCallback){
        config.pushCallback = pushCallback;
        return pushCallback;
    }
    //endregion

    public static HostPolicy setHostPolicy(NetConfig config, HostPolicy hostPolicy) {
        config.hostPolicy = hostPolicy;
        return hostPolicy;
    }
}
