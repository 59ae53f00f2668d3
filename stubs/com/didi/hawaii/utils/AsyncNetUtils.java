/*
 * Stands in for the map SDK's asynchronous HTTP helper (com.didi.hawaii.utils.AsyncNetUtils): GET
 * and POST (raw bytes) on a background thread through HttpURLConnection, the answer's bytes or the
 * failure (HTTP status, or -1 for an I/O error) handed to the callback on that thread. Each call
 * returns a handle that cancel() takes; a cancelled call reports nothing. netRequestMap keeps the
 * last request's URL and headers, which the route requesters log.
 */
package com.didi.hawaii.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AsyncNetUtils {

    public interface Callback {
        void onSuccess(byte[] data);

        void onFailed(int errCode, Exception e);
    }

    public static final Map<String, String> netRequestMap = Collections.synchronizedMap(new LinkedHashMap<>());

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AsyncNetUtils");
        t.setDaemon(true);
        return t;
    });

    private AsyncNetUtils() {
    }

    public static Object doGet(String url, Callback callback) {
        return submit(url, null, callback, Collections.<String, String>emptyMap());
    }

    public static Object doPost(String url, byte[] body, Callback callback) {
        return doPost(url, body, callback, Collections.<String, String>emptyMap());
    }

    public static Object doPost(String url, byte[] body, Callback callback, Map<String, String> headers) {
        return submit(url, body == null ? new byte[0] : body, callback, headers);
    }

    public static void cancel(Object handle) {
        if (handle instanceof Future) {
            ((Future<?>) handle).cancel(true);
        }
    }

    private static Object submit(String url, byte[] body, Callback callback, Map<String, String> headers) {
        netRequestMap.clear();
        netRequestMap.put("url", url);
        netRequestMap.putAll(headers);
        return EXECUTOR.submit(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-protobuf");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    report(callback, status, new IOException("HTTP " + status), null);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) > 0) {
                        buffer.write(chunk, 0, n);
                    }
                    report(callback, 0, null, buffer.toByteArray());
                }
            } catch (IOException e) {
                report(callback, -1, e, null);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static void report(Callback callback, int errCode, Exception e, byte[] data) {
        if (callback == null || Thread.currentThread().isInterrupted()) {
            return;
        }
        if (data != null) {
            callback.onSuccess(data);
        } else {
            callback.onFailed(errCode, e);
        }
    }
}
