/*
 * Builds OkHttp clients and sends the app's requests through them. Each client takes its timeouts
 * from the init callback's client config, or 15 s when there is none, and resolves hosts through
 * HttpDns. It routes every call through one interceptor, which runs the static INTERCEPTORS list
 * in order before the rest of OkHttp's chain. Because that list is static and read on every call,
 * an interceptor added after a client was built still runs on that client. execute turns method,
 * url, headers and params into a Request with buildRequest, enqueues it and passes the outcome to
 * the Callback.
 */
package com.didi.sdk.foundation.net.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.initconfig.INetClientConfig;
import com.didichuxing.foundation.net.rpc.http.HttpCallRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didiglobal.lolly.HttpDns;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests over OkHttp: GET requests carry their parameters in the query string,
 * POST in a form body, POST_JSON as a JSON object. Every call runs asynchronously and reports to
 * its {@link Callback}; the value returned by {@link #execute} is the tag that {@link #cancel}
 * takes.
 */
public class NetRequestClient {

    /**
     * Content type of the body that buildRequest writes for POST_JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Used for each of the connect, read and write timeouts when no client config is available.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 15_000L;

    /**
     * The result of one call. OkHttp calls report through onResponse / onFailure(Call, ..); the RPC
     * path reports through onSuccess / onFailure(HttpCallRequest, ..).
     */
    public abstract static class Callback {
        public abstract void onSuccess(HttpResponse response);

        /**
         * execute reports through this overload only when buildRequest throws; it passes a
         * HttpCallRequest made from the url and the method's HTTP verb.
         */
        public abstract void onFailure(HttpCallRequest request, IOException e);

        public abstract void onResponse(Call call, Response response);

        public abstract void onFailure(Call call, IOException e);
    }

    /** Interceptors that every client runs, in order; added with {@link #addInterceptor}. */
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private final Context context;
    private final OkHttpClient okHttpClient;

    /** Adds an interceptor to the clients, those built already included. */
    public static void addInterceptor(Interceptor interceptor) {
        // InstalledChain reads size() and get() step by step, so an interceptor appended while a
        // call is still inside the list can also run for that call.
        INTERCEPTORS.add(interceptor);
    }

    public NetRequestClient(Context context) {
        this.context = context;
        // The timeouts are read once, here; a client config supplied after construction does not
        // change this client.
        this.okHttpClient = buildClient();
    }

    static OkHttpClient buildClient() {
        long connect = DEFAULT_TIMEOUT_MILLIS;
        long read = DEFAULT_TIMEOUT_MILLIS;
        long write = DEFAULT_TIMEOUT_MILLIS;
        // Before NetRequestManager is initialised the init callback is null, and the defaults
        // stay.
        NetInitCallBack init = NetRequestManager.getInstance().getInitCallBack();
        INetClientConfig config = init == null ? null : init.getClientConfig();
        if (config != null) {
            // The config's values replace all three defaults unchecked; OkHttp takes 0 to mean no
            // timeout.
            connect = config.getConnectTimeoutMillis();
            read = config.getReadTimeoutMillis();
            write = config.getWriteTimeoutMillis();
        }
        return new OkHttpClient.Builder()
                // the app's hosts are asked of HTTP DNS first, of the system when it has no record
                .dns(hostname -> {
                    try {
                        // Only UnknownHostException falls back to system DNS; any other exception
                        // from the lookup fails the call.
                        return HttpDns.getInstance().lookup(hostname);
                    } catch (java.net.UnknownHostException e) {
                        return okhttp3.Dns.SYSTEM.lookup(hostname);
                    }
                })
                .connectTimeout(connect, TimeUnit.MILLISECONDS)
                .readTimeout(read, TimeUnit.MILLISECONDS)
                .writeTimeout(write, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Index 0 starts at the first installed interceptor; with an empty list
                        // this goes straight to OkHttp's chain.
                        return new InstalledChain(chain, 0).proceed(chain.request());
                    }
                })
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Sends one request. Returns the call (the tag for {@link #cancel}), or null when the url can't
     * be parsed; the callback then gets onFailure.
     */
    @Nullable
    public Object execute(NetRequestType method, String url, @Nullable Map<String, ?> headers,
                          @Nullable Map<String, ?> params, final Callback callback) {
        Request request;
        try {
            // A null method becomes POST. HttpUrl.get rejects a url that isn't http or https, and
            // Request.Builder.header rejects invalid header text, both with
            // IllegalArgumentException.
            request = buildRequest(method == null ? NetRequestType.getDefault() : method, url, headers, params);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFailure(new HttpCallRequest(url, method == null ? null : method.getHttpMethod(), null),
                        new IOException("Illegal url: " + url, e));
            }
            return null;
        }
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads, and the Callback is invoked there,
        // not on the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) {
                    callback.onFailure(c, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (callback != null) {
                    callback.onResponse(c, response);
                } else {
                    // With no callback the response is closed here, so its connection is released.
                    response.close();
                }
            }
        });
        return call;
    }

    /** Cancels the call that {@link #execute} returned as this tag. */
    public void cancel(Object tag) {
        // Any other tag, including the null that execute returns on a bad url, is ignored.
        if (tag instanceof Call) {
            ((Call) tag).cancel();
        }
    }

    /** Runs the installed interceptors one after the other, then the rest of OkHttp's chain. */
    private static final class InstalledChain {
        private final Interceptor.Chain outer;
        private final int index;

        InstalledChain(Interceptor.Chain outer, int index) {
            this.outer = outer;
            this.index = index;
        }

        Response proceed(Request request) throws IOException {
            // Past the last installed interceptor the request goes on to OkHttp's own chain. With
            // two interceptors A and B: index 0 runs A, A's proceed runs B at index 1, and B's
            // proceed reaches index 2, which is not less than 2, so outer.proceed runs.
            if (index >= INTERCEPTORS.size()) {
                return outer.proceed(request);
            }
            final Interceptor next = INTERCEPTORS.get(index);
            // The request given here is the one the next interceptor sees from request(), so a
            // rewrite made by an earlier interceptor reaches the later ones.
            return next.intercept(new DelegatingChain(outer, request, new InstalledChain(outer, index + 1)));
        }
    }

    /** The chain an installed interceptor sees: OkHttp's, with proceed passing to the next one. */
    private static final class DelegatingChain implements Interceptor.Chain {
        private final Interceptor.Chain outer;
        private final Request request;
        private final InstalledChain next;

        DelegatingChain(Interceptor.Chain outer, Request request, InstalledChain next) {
            this.outer = outer;
            this.request = request;
            this.next = next;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request r) throws IOException {
            // Goes on to the next installed interceptor, or to OkHttp once the list is done.
            return next.proceed(r);
        }

        @Nullable
        @Override
        public okhttp3.Connection connection() {
            return outer.connection();
        }

        @Override
        public Call call() {
            return outer.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return outer.connectTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            // A changed timeout yields a new OkHttp chain, which the rest of the installed list
            // must carry.
            return with(outer.withConnectTimeout(timeout, unit));
        }

        @Override
        public int readTimeoutMillis() {
            return outer.readTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return with(outer.withReadTimeout(timeout, unit));
        }

        @Override
        public int writeTimeoutMillis() {
            return outer.writeTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return with(outer.withWriteTimeout(timeout, unit));
        }

        private DelegatingChain with(Interceptor.Chain changed) {
            // The next InstalledChain is rebuilt at the same index on the changed chain, so the
            // final outer.proceed uses the new timeouts.
            return new DelegatingChain(changed, request, new InstalledChain(changed, next.index));
        }
    }

    static Request buildRequest(NetRequestType method, String url, @Nullable Map<String, ?> headers,
                                @Nullable Map<String, ?> params) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces any earlier value under the same name; entries with a null
                    // key or value are skipped.
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        switch (method) {
            case POST:
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, ?> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            // Values are sent as String.valueOf text, so an Integer 5 becomes "5";
                            // null keys or values are left out.
                            form.add(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                builder.url(httpUrl).post(form.build());
                break;
            case POST_JSON:
                // Null params give the body "{}"; Gson serialises the map's values by their
                // runtime types.
                String json = new Gson().toJson(params == null ? new java.util.HashMap<String, Object>() : params);
                builder.url(httpUrl).post(RequestBody.create(json, JSON));
                break;
            default:
                HttpUrl.Builder query = httpUrl.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, ?> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                builder.url(query.build()).get();
                break;
        }
        return builder.build();
    }
}
