/*
 * Stand-in for the foundation HTTP RPC library's HttpRpcClient (outside code): sends an
 * HttpRpcRequest over OkHttp after the client's interceptors (in the order added) and answers an
 * HttpRpcResponse (status, reason phrase, headers, body). As with RpcServiceFactory, the scheme, host and port of the request url are
 * replaced by the server base that HostResolver reads from the settings (the backend stand-in in
 * runs and tests). The TLS factories and timeouts a builder is given are kept. cancel(tag) cancels the
 * client's calls whose request is the tag (their answer is then not delivered).
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRpcClient implements RpcClient<HttpRpcRequest, HttpRpcResponse> {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient BASE = new OkHttpClient();

    public final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors;
    public final long connectTimeoutMs;
    public final long readTimeoutMs;
    public final long writeTimeoutMs;
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;
    /** The calls this client made that are still referenced, for cancel by tag. */
    private final Set<HttpRpc> calls = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<HttpRpc, Boolean>()));

    public HttpRpcClient() {
        this(new Builder());
    }

    HttpRpcClient(Builder builder) {
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.connectTimeoutMs = builder.connectTimeoutMs;
        this.readTimeoutMs = builder.readTimeoutMs;
        this.writeTimeoutMs = builder.writeTimeoutMs;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public HttpRpc newCall(HttpRpcRequest request) {
        HttpRpc call = new HttpRpc(this, request);
        calls.add(call);
        return call;
    }

    /** Cancels this client's calls tagged so (a call's tag is its request). */
    public void cancel(Object tag) {
        synchronized (calls) {
            for (HttpRpc call : calls) {
                if (call.getRequest().equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    public HttpRpc newRpc(HttpRpcRequest request) {
        return newCall(request);
    }

    /** Runs the request through the interceptors, then over the network. */
    HttpRpcResponse send(HttpRpcRequest request) throws IOException {
        return proceed(0, request);
    }

    private HttpRpcResponse proceed(final int index, HttpRpcRequest request) throws IOException {
        if (index >= interceptors.size()) {
            return transmit(request);
        }
        final HttpRpcRequest current = request;
        return interceptors.get(index).intercept(new RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public HttpRpcRequest getRequest() {
                return current;
            }

            @Override
            public HttpRpcResponse proceed(HttpRpcRequest next) throws IOException {
                return HttpRpcClient.this.proceed(index + 1, next);
            }
        });
    }

    private HttpRpcResponse transmit(HttpRpcRequest request) throws IOException {
        HttpUrl url = HttpUrl.parse(RpcServiceFactory.toConfiguredHost(request.getUrl()));
        if (url == null) {
            throw new IOException("bad url " + request.getUrl());
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Request.Builder http = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            http.header(header.getKey(), header.getValue());
        }
        HttpEntity entity = request.getEntity();
        RequestBody body = null;
        if (entity != null) {
            body = RequestBody.create(entity.bytes,
                    entity.contentType == null ? null : MediaType.parse(entity.contentType));
        } else if (!"GET".equals(request.getMethod()) && !"HEAD".equals(request.getMethod())) {
            body = RequestBody.create(new byte[0], null);
        }
        http.method(request.getMethod(), body);
        OkHttpClient.Builder client = BASE.newBuilder();
        if (connectTimeoutMs > 0) {
            client.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (readTimeoutMs > 0) {
            client.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (writeTimeoutMs > 0) {
            client.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (sslSocketFactory != null && trustManager != null) {
            client.sslSocketFactory(sslSocketFactory, trustManager);
        }
        try (Response response = client.build().newCall(http.build()).execute()) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            return new HttpRpcResponse(request, response.code(), headers, new HttpEntity(bytes)).withReason(response.message());
        }
    }

    public static class Builder {
        final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors = new ArrayList<>();
        long connectTimeoutMs;
        long readTimeoutMs;
        long writeTimeoutMs;
        SSLSocketFactory sslSocketFactory;
        X509TrustManager trustManager;

        public Builder() {
        }

        Builder(HttpRpcClient client) {
            interceptors.addAll(client.interceptors);
            connectTimeoutMs = client.connectTimeoutMs;
            readTimeoutMs = client.readTimeoutMs;
            writeTimeoutMs = client.writeTimeoutMs;
            sslSocketFactory = client.sslSocketFactory;
            trustManager = client.trustManager;
        }

        public Builder addInterceptor(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder setConnectTimeout(long ms) {
            connectTimeoutMs = ms;
            return this;
        }

        public Builder setReadTimeout(long ms) {
            readTimeoutMs = ms;
            return this;
        }

        public Builder setWriteTimeout(long ms) {
            writeTimeoutMs = ms;
            return this;
        }

        public Builder setSSLSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            this.sslSocketFactory = factory;
            this.trustManager = trustManager;
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(this);
        }
    }
}
