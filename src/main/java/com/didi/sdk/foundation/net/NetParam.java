package com.didi.sdk.foundation.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Immutable request description built through Builder; params is read-only once built, and copying
 * goes through newBuilder.
 */
public final class NetParam implements Cloneable, NetRequestObserver.RequestTagProvider {

    /**
     * 请求URL地址
     */
    private final String url;

    /**
     * 接口名称
     */
    private final String apiName;

    /**
     * 请求参数
     */
    private final Map<String, Object> params;

    /**
     * 是否开启自动重试
     */
    private final boolean autoRetry;

    /**
     * 是否需要登录
     */
    private final boolean needLogin;

    private final boolean sync;

    private final ThreadType threadType;

    /**
     * 请求类型
     */
    private final NetRequestType requestType;

    @Nullable
    private final String serialId;

    /**
     * The endpoint path under the host (setPath and its other names).
     */
    @Nullable
    private final String path;

    @Nullable
    private final String apiVersion;

    @Nullable
    private final Object tag;

    /**
     * 请求的tag
     */
    Object requestTag;

    /**
     * Mutable collector of request settings; every setter returns this for chaining.
     */
    public static class Builder {

        /**
         * 请求URL地址
         */
        private String url;

        /**
         * 接口名称
         */
        private String apiName;

        /**
         * 请求参数
         */
        private final Map<String, Object> params;

        /**
         * 网页请求类型
         */
        private NetRequestType requestType;

        /**
         * 是否开启自动重试功能
         */
        private boolean autoRetry;

        /**
         * 是否需要登录
         */
        private boolean needLogin;

        private boolean sync;

        private ThreadType threadType;

        private String mSerialId;

        private String path;

        private String apiVersion;

        private Object tag;

        /**
         * Copy constructor used by newBuilder; params are copied into a fresh map so edits on the
         * new builder leave the source NetParam unchanged.
         */
        private Builder(NetParam param) {
            this();
            this.requestType = param.requestType;
            this.url = param.url;
            this.apiName = param.apiName;
            this.autoRetry = param.autoRetry;
            this.needLogin = param.needLogin;
            this.sync = param.sync;
            this.params.putAll(param.params);
            this.threadType = param.threadType;
            this.mSerialId = param.serialId;
            this.path = param.path;
            this.apiVersion = param.apiVersion;
            this.tag = param.tag;
        }

        /**
         * Defaults: base url from NetSpiDepsApi, default request type, auto retry on, login
         * required, asynchronous, results on the main thread.
         */
        public Builder() {
            this.params = new HashMap<>();
            this.requestType = NetRequestType.getDefault();
            this.url = NetSpiDepsApi.getBaseUrl();
            this.autoRetry = true;
            this.needLogin = true;
            this.sync = false;
            this.threadType = ThreadType.MAIN;
        }

        public Builder setSerialId(String serialId) {
            this.mSerialId = serialId;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public Builder setSync(boolean sync) {
            this.sync = sync;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder putParam(String key, Object param) {
            // Skips blank keys and values that are null, the empty string or the text "null", so
            // such calls leave any earlier value for the key in place.
            if (key != null && key.trim().length() > 0 &&
                    param != null &&
                    !"".equals(param) &&
                    !"null".equals(param)) { //ignore null
                this.params.put(key, param);
            }

            return this;
        }

        public Builder setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        /**
         * Unlike putParam, copies entries as given, with no filtering of null or empty values; a
         * null or empty map is ignored.
         */
        public Builder putAllParams(Map params) {
            if (params != null && !params.isEmpty()) {

                this.params.putAll(params);
            }

            return this;
        }

        public Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setRequestType(NetRequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        /** The endpoint path, joined to the host; path, setUrlPath, setMethodName, setApiMethod,
         * setApiPath, setApi and setMethod are other names for it. */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder path(String path) {
            return setPath(path);
        }

        /** The server base; another name for setApiName. */
        public Builder host(String host) {
            return setApiName(host);
        }

        /** True: the request carries the signed-in driver's ticket; another name for setNeedLogin. */
        public Builder setFlag(boolean needLogin) {
            return setNeedLogin(needLogin);
        }

        public Builder setUrlPath(String path) {
            return setPath(path);
        }

        public Builder setMethodName(String path) {
            return setPath(path);
        }

        public Builder setApiMethod(String path) {
            return setPath(path);
        }

        public Builder setApiPath(String path) {
            return setPath(path);
        }

        public Builder setApi(String path) {
            return setPath(path);
        }

        public Builder setMethod(String path) {
            return setPath(path);
        }

        /** A version path segment between the host and the endpoint path. */
        public Builder setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        /** Puts a parameter as given (empty strings included); a null value or blank key is skipped. */
        public Builder addParam(String key, Object param) {
            if (key != null && key.trim().length() > 0 && param != null) {
                this.params.put(key, param);
            }
            return this;
        }

        public Builder addQueryParameter(String key, Object param) {
            return addParam(key, param);
        }

        public Builder setRequestId(String requestId) {
            return setSerialId(requestId);
        }

        public Builder setCallbackThread(ThreadType threadType) {
            return setThreadType(threadType);
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public NetParam build() {
            return new NetParam(this);
        }
    }

    private NetParam(Builder builder) {
        this.requestType = builder.requestType;
        this.url = builder.url;
        this.apiName = builder.apiName;
        // The read-only view wraps a copy of the builder's map, so putParam on the same builder
        // after build leaves this NetParam's params unchanged.
        this.params = Collections.unmodifiableMap(new HashMap<>(builder.params));
        this.autoRetry = builder.autoRetry;
        this.needLogin = builder.needLogin;
        this.sync = builder.sync;
        this.threadType = builder.threadType;
        this.serialId = builder.mSerialId;
        this.path = builder.path;
        this.apiVersion = builder.apiVersion;
        this.tag = builder.tag;
    }

    /**
     * Builds a new instance via a builder copy rather than Object.clone; requestTag is not carried
     * over and is null on the copy.
     */
    @Override
    public NetParam clone() {
        return newBuilder().build();
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    public boolean isUrlEmpty() {
        return TextUtils.isEmpty(url);
    }

    public String getUrl() {
        return url;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public boolean isSync() {
        return sync;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getApiName() {
        return apiName;
    }

    /**
     * Null unless setSerialId was called on the builder.
     */
    @Nullable
    public String getSerialId() {
        return serialId;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    /** The parameters of the request (sent in the query of a GET, the body of a POST). */
    public Map<String, Object> getQueryParameters() {
        return params;
    }

    /** Whether the common parameters of the init callback are added (setNeedLogin). */
    public boolean isNeedCommonParams() {
        return needLogin;
    }

    public NetRequestType getMethod() {
        return requestType;
    }

    /** True when no server can be named for the request: neither url nor api name nor the base url
     * of the network layer is an absolute url. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(getFullUrl());
    }

    /**
     * The url the request goes to: the host (the first absolute url of api name and url, else the
     * network layer's base url), then the other, relative one, the api version and the path, joined
     * by single slashes. "" when there is no host.
     */
    public String getFullUrl() {
        String base = null;
        StringBuilder rest = new StringBuilder();
        for (String part : new String[]{apiName, url}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (part.contains("://")) {
                if (base == null) {
                    base = part;
                }
            } else {
                appendSegment(rest, part);
            }
        }
        if (base == null) {
            base = NetSpiDepsApi.getBaseUrl();
        }
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        appendSegment(rest, apiVersion);
        appendSegment(rest, path);
        if (rest.length() == 0) {
            return base;
        }
        return base.endsWith("/") ? base + rest : base + "/" + rest;
    }

    private static void appendSegment(StringBuilder sb, String segment) {
        if (TextUtils.isEmpty(segment)) {
            return;
        }
        String s = segment;
        while (s.startsWith("/")) {
            s = s.substring(1);
        }
        if (s.isEmpty()) {
            return;
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') {
            sb.append('/');
        }
        sb.append(s);
    }

    /**
     * The tag under which NetRequestManager sent the request, null until it was sent.
     */
    @Override
    public Object getRequestTag() {
        return requestTag;
    }
}
