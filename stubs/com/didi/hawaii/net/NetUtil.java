package com.didi.hawaii.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the map SDK's blocking HTTP helper (com.didi.hawaii.net.NetUtil): GET or POST on the
 * calling thread over HttpURLConnection; the answer's status and bytes.
 */
public final class NetUtil {

    /** An answer: status code and body. */
    public static class NetResponse {
        public int code;
        public byte[] bytResponse;
    }

    /** The user agent the requests carry once initNet set it. */
    private static volatile String userAgent;

    private NetUtil() {
    }

    /** Sets the user agent of the requests (the message switch does, once it is built). */
    public static void initNet(android.content.Context context, String agent) {
        userAgent = agent;
    }

    public static NetResponse doGet(String url) throws IOException {
        return exchange(url, null);
    }

    public static NetResponse doPost(String url, byte[] data) throws IOException {
        return exchange(url, data == null ? new byte[0] : data);
    }

    private static NetResponse exchange(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            NetResponse response = new NetResponse();
            response.code = connection.getResponseCode();
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            response.bytResponse = bytes.toByteArray();
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
