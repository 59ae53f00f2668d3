package com.didi.sdk.foundation.net.core;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client behind NetRequestManager.requestNew: builds each request through a
 * {@link NetNewRequestHandler} (GET requests through {@link SimpleGetRequestHandler}, the others as
 * multipart posts through {@link PostNewFileRequestHandler}) and reports to the same callbacks as
 * {@link NetRequestClient}.
 */
public class NetNewRequestClient {

    private final Context context;
    private final OkHttpClient okHttpClient;

    public NetNewRequestClient(Context context) {
        this.context = context;
        this.okHttpClient = NetRequestClient.buildClient();
    }

    /** Sends one request and returns the built request as its tag. */
    @Nullable
    public Object execute(NetRequestType method, String url, @Nullable Map<String, ?> headers,
                          @Nullable Map<String, ?> params, final NetRequestClient.Callback callback) {
        NetNewRequestHandler handler = method == NetRequestType.GET || method == NetRequestType.SIMPLE_GET_DATA
                ? new SimpleGetRequestHandler() : new PostNewFileRequestHandler();
        okhttp3.Callback okCallback = callback == null ? null : new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(call, response);
            }
        };
        @SuppressWarnings("unchecked")
        Request request = handler.buildRequest(okHttpClient, url, (Map<String, Object>) headers,
                (Map<String, Object>) params, okCallback);
        return request;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
