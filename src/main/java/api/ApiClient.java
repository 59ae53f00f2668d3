/*
 * Sends the voice assistant's three requests through one shared OkHttp client and one Gson. Each
 * public method only picks the endpoint name and the result class, then hands over to post. Post
 * builds the URL, enqueues the call and passes its success or failure to the callback through
 * mainHandler. That keeps onSuccess and onFail on the main thread.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didi.sdk.business.api.HostResolver;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import network.ApiCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The voice assistant's server (under the app's server base, {@value #PATH}): what a text means on
 * a page (getAction), the page's listening hints (getListeningContent) and bubble texts
 * (getBubble). Each request posts its params as JSON; the answer's JSON body is parsed into the
 * result type and given on the main thread; a failed call, an unreadable answer or no server set
 * is onFail.
 */
public final class ApiClient {
    public static final String PATH = "/navi/assistant/v1/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile ApiClient instance;

    /**
     * Only the read timeout is set. The other timeouts keep OkHttp's defaults.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();
    /**
     * This handler is bound to the main looper, because OkHttp calls back on its own worker
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    /**
     * The Context argument is not used. The first call builds the single instance, and later calls
     * return it.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void requestAction(ActionParam param, ApiCallback<ActionResult> callback) {
        // For example, this request goes to the server base followed by
        // "/navi/assistant/v1/getAction".
        post("getAction", param, ActionResult.class, callback);
    }

    public void fetchListeningContent(CommonParam param, ApiCallback<ListeningContent> callback) {
        post("getListeningContent", param, ListeningContent.class, callback);
    }

    public void fetchBubble(CommonParam param, ApiCallback<BubbleContent> callback) {
        post("getBubble", param, BubbleContent.class, callback);
    }

    private <T> void post(String name, Object param, final Class<T> type, final ApiCallback<T> callback) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException when the server base is empty or
            // not an http(s) address. The exception is wrapped in an IOException so the caller
            // sees one failure type.
            request = new Request.Builder()
                    .url(HostResolver.getInstance().getServerBase() + PATH + name)
                    .post(RequestBody.create(gson.toJson(param), JSON))
                    .build();
        } catch (IllegalArgumentException e) {
            // no server set
            fail(callback, new IOException(e));
            return;
        }
        // The call is enqueued, so neither branch below runs on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status, such as 500, becomes an IOException with the text "HTTP
                    // 500" and takes the same failure path.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole body is read as text. Gson returns null for an empty body, and
                    // that null is passed to onSuccess.
                    final T result = gson.fromJson(response.body().string(), type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // Runtime exceptions, such as a Gson parse error, are wrapped so onFail always
                    // receives an IOException.
                    fail(callback, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    // Closing the response in finally releases the connection on success and on
                    // failure.
                    response.close();
                }
            }
        });
    }

    /**
     * Failures are posted like successes, so onFail also runs on the main thread.
     */
    private <T> void fail(final ApiCallback<T> callback, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(e);
            }
        });
    }
}
