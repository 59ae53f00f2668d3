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
     * 请求的tag
     */
    private Object requestTag;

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

        public NetParam build() {
            return new NetParam(this);
        }
    }

    private NetParam(Builder builder) {
        this.requestType = builder.requestType;
        this.url = builder.url;
        this.apiName = builder.apiName;
        // The read-only view wraps the builder's own map, so putParam on the same builder after
        // build still changes this NetParam's params.
        this.params = Collections.unmodifiableMap(builder.params);
        this.autoRetry = builder.autoRetry;
        this.needLogin = builder.needLogin;
        this.sync = builder.sync;
        this.threadType = builder.threadType;
        this.serialId = builder.mSerialId;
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

    /**
     * Nothing in this class assigns requestTag, so this returns null.
     */
    @Override
    public Object getRequestTag() {
        return requestTag;
    }
}
