package com.didi.sdk.foundation.net.biz;

import androidx.annotation.Nullable;

import com.didichuxing.foundation.net.rpc.http.HttpResponse;

import okhttp3.Response;

/**
 * Values that the server hands out in response headers and that later requests send back: the
 * Minsys header, which the IDC routing adds to each request (see CommonReqHandle).
 */
public class NetKVStorage {

    public static final String HEADER_MINSYS = "Minsys";

    private volatile String minsys;

    @Nullable
    public String getMinsys() {
        return minsys;
    }

    public void putHttpResponse(@Nullable HttpResponse response) {
        if (response != null) {
            putMinsys(response.header(HEADER_MINSYS));
        }
    }

    public void putOkHttpResponse(@Nullable Response response) {
        if (response != null) {
            putMinsys(response.header(HEADER_MINSYS));
        }
    }

    private void putMinsys(@Nullable String value) {
        if (value != null && !value.isEmpty()) {
            minsys = value;
        }
    }
}
