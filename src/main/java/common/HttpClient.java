/*
 * Runs each JSON POST on a pooled worker thread and hands the outcome to a RequestCallback through
 * a main-looper Handler, so all three callback methods are called on the main thread. request
 * drives the flow: post does the network exchange, the answer's code field picks the branch, and
 * resultType tells Gson which type to build the success result as.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.RequestCallback;

/**
 * The face SDK's requests: the body (JSON) is posted to the url off the main thread, and the answer
 * comes back on the main thread, read into the callback's result type. An answer whose code is not
 * 0 is the server's refusal (onFailure); no answer is onError.
 */
public final class HttpClient {

    /**
     * A cached pool reuses idle threads and starts new ones without limit, so requests made at the
     * same time never wait in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    /**
     * Used as both the connect and the read timeout; a stalled connect or read fails after 15
     * seconds and ends in onError.
     */
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    public static <T> void request(final String url, final String body, final RequestCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String answer = post(url, body);
                    JSONObject json = new JSONObject(answer);
                    // A missing code reads as 0, so an answer without a code field counts as
                    // success; a missing message becomes an empty string.
                    final int code = json.optInt("code", 0);
                    final String message = json.optString("message");
                    if (code != 0) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(code, message);
                            }
                        });
                        return;
                    }
                    // The whole answer, code and message included, is read into T; when resultType
                    // finds no T it falls back to Object, and Gson then builds plain maps and
                    // lists.
                    final T result = GSON.fromJson(answer, resultType(callback));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    // Reached on any throw from post, the JSON parse or Gson, a non-2xx status
                    // included (its message reads like HTTP 500); a null message arrives as the
                    // text null.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(-1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the status class: 200 and 204 pass, while 301, 404 and
            // 500 throw.
            if (status / 100 != 2) {
                throw new java.io.IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The T of the callback's class (RequestCallback<T>), as its declaration names it. */
    private static Type resultType(Object callback) {
        // Only the interfaces the callback's own class names directly are checked, so an anonymous
        // new RequestCallback<Foo>() gives Foo, while a lambda or a subclass of such a class gets
        // Object.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == RequestCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
