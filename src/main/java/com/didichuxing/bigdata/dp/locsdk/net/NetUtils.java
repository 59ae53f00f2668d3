/*
 * Sends JSON POST requests to the location servers and checks whether the phone is online. post
 * first rewrites the URL through resolve, then writes the body and reads both the status and the
 * body into an HttpResponse for any status, so callers decide by the code themselves. IOExceptions
 * from connecting, writing or reading reach the caller. The String overload encodes the body as
 * UTF-8 and turns null into an empty body.
 */
package com.didichuxing.bigdata.dp.locsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.didi.sdk.business.api.HostResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The location SDK's HTTP: it posts to the location servers. The servers' URLs name the maker's
 * hosts; the app's server setting (HostResolver) gives the base they go to instead, keeping their
 * path.
 */
public final class NetUtils {
    /**
     * Set as both the connect and the read timeout, so a stalled server makes post throw after up
     * to 10 s in each phase.
     */
    private static final int TIMEOUT_MS = 10_000;

    private NetUtils() {
    }

    /** An HTTP answer: its status code and body. */
    public static class HttpResponse {
        public int httpRespCode;
        public String body;

        @Override
        public String toString() {
            return "HttpResponse{" + httpRespCode + ", " + body + "}";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static HttpResponse post(String url, String body) throws IOException {
        // A null body sends an empty POST instead of failing.
        return post(url, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    public static HttpResponse post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            HttpResponse response = new HttpResponse();
            response.httpRespCode = connection.getResponseCode();
            // Answers of 400 and up carry their text on the error stream, where getInputStream
            // would throw, so the caller gets the server's error text instead of an exception; a
            // null error stream gives an empty body.
            InputStream in = response.httpRespCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.body = in == null ? "" : read(in);
            return response;
        } finally {
            // Runs after success and after any exception, so the connection is always released.
            connection.disconnect();
        }
    }

    /** The URL on the server the app's setting names, or as it is with no setting. */
    static String resolve(String url) {
        String base = HostResolver.getInstance().getServerBase();
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        // Only the raw path and query of the original are kept, so escapes stay encoded; for
        // example "/v3/loc?a=1" on base B gives B + "/v3/loc?a=1", and the original scheme, host
        // and port are dropped. A base that ends in "/" gives a doubled slash.
        URI uri = URI.create(url);
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return base + rest;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // All bytes are gathered before UTF-8 decoding, so a character split across two
            // 4096-byte reads still decodes whole.
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
