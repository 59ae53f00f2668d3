/*
 * OkHttp interceptor that rewrites each outgoing request's URL, turning a leading https scheme
 * into http when a remote toggle allows it, then passes the rebuilt request on down the chain.
 */
package com.didi.map.nettransformation;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlOkInterceptor implements Interceptor {

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String SWITCH_KEY = "net_transform_https2http_v2";

    // Downgrades an https scheme of the url to http when the remote switch is on
    public static String toHttp(String url) {
        if (!TextUtils.isEmpty(url)
                && url.length() >= 8
                && Apollo.getToggle(SWITCH_KEY).allow()) {
            return url.replaceFirst("^" + HTTPS + "://", HTTP + "://");
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // The request is rebuilt even when toHttp returns the url unchanged.
        request = request.newBuilder().url(toHttp(url)).build();
        return chain.proceed(request);
    }
}
