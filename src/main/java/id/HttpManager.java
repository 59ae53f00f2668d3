/*
 * Sends GET and POST requests through a shared RPC client and turns each outcome into a callback:
 * a parsed JSONObject, a raw string, or an HttpError carrying a string code. It can also stream a
 * download into the app's external cache directory. init must run first, because it sets the
 * client, the config and the application context that every request method reads. Each request
 * merges default headers with per-call headers, enqueues asynchronously, and routes success
 * responses through parseJson or parseRaw. Both parsers and all network failures end in
 * deliverError.
 */
package id;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpLogInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import hd.DownloadCallback;
import hd.HttpApi;
import hd.HttpCallback;
import hd.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ld.ErrorReporter;

import md.ConfigStore;
import md.Logger2;

import org.json.JSONObject;

/**
 * Sends HTTP requests and delivers the parsed responses (JSONObject or raw string) to callbacks.
 */
public class HttpManager implements HttpApi {
    public HttpManager() {
    }

    /**
     * Returns the holder's single instance, which the JVM creates the first time the holder class
     * is initialised.
     */
    public static HttpManager getInstance() {
        return SingletonHolder2.getInstance();
    }

    /**
     * Built in init. Every request path dereferences it, so calling a request method before init
     * throws a NullPointerException.
     */
    public RpcClient<HttpRpcRequest, HttpRpcResponse> rpcClient;
    /**
     * Supplies the default headers, the hostname verifier and the timeouts; its headers are read
     * again on every request, not copied at init.
     */
    public HttpConfig config;
    /**
     * Kept as the application context so the singleton does not hold an Activity; used for error
     * strings and the download directory.
     */
    public Context appContext;

    public static class SingletonHolder2 {
        public static final HttpManager INSTANCE = new HttpManager();

        public static HttpManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void init(Context context, @NonNull HttpConfig config) {
        this.config = config;
        appContext = context.getApplicationContext();
        // Starts from the factory's "https" client and derives a configured copy, adding a logging
        // interceptor and the three timeouts from config.
        rpcClient = ((HttpRpcClient) new RpcServiceFactory(context).getRpcClient("https")).newBuilder()
                .setSocketFactory(RequestUtils.createSocketFactory())
                .setHostnameVerifier(config.verifier)
                .addInterceptor(new HttpLogInterceptor())
                .setConnectTimeout(config.connectTimeout)
                .setReadTimeout(config.readTimeout)
                .setWriteTimeout(config.writeTimeout)
                .build();
    }

    @Override
    public void postJson(String url, Map<String, String> headers, Map<String, Object> params, final HttpCallback callback) {
        // Passes null as the query map and sends params as the POST body, so none of them appear
        // in the URL.
        postWithParams(url, headers, null, params, callback);
    }

    @Override
    public void getJson(String url, Map<String, String> headers, Map<String, Object> params, final HttpCallback callback) {
        // Config headers go in first and per-call headers second, so a per-call value wins on a
        // clash: config {A:1} plus call {A:2} sends A:2.
        Map<String, String> mergeHeaders = new HashMap<>();
        if (config.headers != null && !config.headers.isEmpty()) {
            mergeHeaders.putAll(config.headers);
        }
        if (headers != null && !headers.isEmpty()) {
            mergeHeaders.putAll(headers);
        }
        // The URL is used as the request tag, which identifies the request within the RPC client.
        HttpRpcRequest request = new HttpRpcRequest.Builder().setHeaders(RequestUtils.buildHeaders(mergeHeaders))
                .get(RequestUtils.buildQuery(url, params))
                .setTag(url).build();
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseJson(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // Only this GET path checks the failure message. If it is non-empty and equals the
                // string stored in ConfigStore under these keys, it is passed through with code
                // -10; otherwise the localized network-error text goes out with code 6.
                if (e != null && !TextUtils.isEmpty(e.getMessage()) &&
                        ConfigStore.getString("cashier_common_config", "back_req_msg", "").equals(e.getMessage())) {
                    deliverError(new HttpError("-10", e.getMessage()), callback);
                } else {
                    deliverError(new HttpError("6", appContext.getResources().getString(R.string.pay_base_network_error)), callback);

                }

            }
        });
    }

    @Override
    public void postWithParams(String url, Map<String, String> headers, Map<String, Object> params, Map<String, Object> body, final HttpCallback callback) {
        Map<String, String> mergeHeaders = new HashMap<>();
        if (config.headers != null && !config.headers.isEmpty()) {
            mergeHeaders.putAll(config.headers);
        }
        if (headers != null && !headers.isEmpty()) {
            mergeHeaders.putAll(headers);
        }
        // Params become the query string and body is encoded separately, so the same key may
        // appear in both.
        HttpRpcRequest request = new HttpRpcRequest.Builder().setHeaders(RequestUtils.buildHeaders(mergeHeaders))
                .post(RequestUtils.buildQuery(url, params), RequestUtils.buildBody(body))
                .setTag(url).build();

        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseJson(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                // Every transport failure here maps to code 6 with the localized message, whatever
                // the exception says.
                deliverError(new HttpError("6", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        });
    }

    @Override
    public void getRaw(String url, Map<String, String> headers, Map<String, Object> params, final HttpCallback callback) {
        Map<String, String> mergeHeaders = new HashMap<>();
        if (config.headers != null && !config.headers.isEmpty()) {
            mergeHeaders.putAll(config.headers);
        }
        if (headers != null && !headers.isEmpty()) {
            mergeHeaders.putAll(headers);
        }
        HttpRpcRequest request = new HttpRpcRequest.Builder().setHeaders(RequestUtils.buildHeaders(mergeHeaders))
                .get(RequestUtils.buildQuery(url, params))
                .setTag(url).build();
        // Same flow as getJson, except that success is handed to parseRaw and failures are never
        // matched against the ConfigStore message.
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                parseRaw(response, callback);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliverError(new HttpError("6", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
            }
        });
    }

    /**
     * Reads the whole entity as a string and wraps it in a JSONObject. Only status 200 counts as
     * success; any other status, including other 2xx, yields code -2.
     */
    public final void parseJson(HttpRpcResponse response, HttpCallback callback) {
        // With no callback there is nobody to notify, so the response is dropped without reading
        // its body.
        if (callback == null || response == null) {
            return;
        }
        if (response.getStatus() == 200) {
            try {
                InputStream is = response.getEntity().getContent();
                StringDeserializer serializer = new StringDeserializer();
                // A body that is not a JSON object, such as an array or plain text, makes the
                // constructor throw and falls into the catch below.
                callback.onSuccess(new JSONObject(serializer.deserialize(is)));
            } catch (Exception e) {
                Logger2.error("PayBase", "HttpManager", "parse response failed", e);
                // The failure is logged and reported with the request URL, or an empty string when
                // the response has no request attached, before the caller is told.
                ErrorReporter.getInstance()
                        .newError("RESPONSE_DATA_ERROR", "parse response failed", null)
                        .addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                        .setErrorType(0)
                        .setException(e)
                        .report();
                // Code -3 is sent with a null message, unlike the network-error codes, which carry
                // localized text.
                deliverError(new HttpError("-3", null), callback);
            }
        } else {
            deliverError(new HttpError("-2", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    /**
     * Same status handling as parseJson, but the body is delivered as a string, so only a read or
     * decode failure produces code -3.
     */
    public final void parseRaw(HttpRpcResponse response, HttpCallback callback) {
        if (callback == null || response == null) {
            return;
        }
        if (response.getStatus() == 200) {
            try {
                InputStream is = response.getEntity().getContent();
                callback.onSuccess(new StringDeserializer().deserialize(is));
            } catch (Exception e) {
                Logger2.error("PayBase", "HttpManager", "parse response failed", e);
                ErrorReporter.getInstance()
                        .newError("RESPONSE_DATA_ERROR", "parse response failed", null)
                        .addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl())
                        .setErrorType(0)
                        .setException(e)
                        .report();
                deliverError(new HttpError("-3", null), callback);
            }
        } else {
            deliverError(new HttpError("-2", appContext.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }


    /**
     * Central point for failure callbacks; a null callback or error is ignored rather than raising
     * an exception.
     */
    public final void deliverError(HttpError e, HttpCallback callback) {
        if (callback == null || e == null) {
            return;
        }
        callback.onError(e);
    }

    @Override
    public void download(String url, final String targetFileName, final DownloadCallback callback) {
        // Sends only the config headers with no per-call merge. The builder sets no explicit
        // method.
        HttpRpcRequest request = new HttpRpcRequest.Builder().setHeaders(RequestUtils.buildHeaders(config.headers))
                .setUrl(url).setTag(url).build();
        rpcClient.newRpc(request).enqueue(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                // Without a callback the response is never read, so nothing is written to disk.
                if (callback != null) {
                    FileOutputStream fos = null;
                    InputStream is = null;
                    // The stream is taken before the status check so that the finally block closes
                    // it on the non-200 early return as well.
                    try {
                        is = response.getEntity().getContent();
                        if (response.getStatus() != 200) {
                            callback.onFailure();
                            return;
                        }
                        long totalLength = response.getEntity().getContentLength();
                        // Files land in the external cache directory under targetFileName.
                        // FileOutputStream truncates an existing file, so a repeated download
                        // overwrites it.
                        File targetFile = new File(appContext.getExternalCacheDir(), targetFileName);
                        if (!targetFile.exists()) {
                            targetFile.createNewFile();
                        }
                        fos = new FileOutputStream(targetFile);
                        byte[] buffer = new byte[1024];
                        long sum = 0;
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            sum = sum + len;
                            // Progress is reported only when the server gave a positive length,
                            // which avoids division by zero and values with no meaning.
                            if (totalLength > 0) {
                                // The 1.0f factor forces float division: sum 512 of 2048 gives 25,
                                // whereas long division would report 0 until the last chunk.
                                callback.onProgress((int) (1.0f * sum / totalLength * 100));
                            }
                        }
                        fos.flush();
                        callback.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure();
                    } finally {
                        // Closing the streams is attempted in every outcome; an IOException from
                        // close also reports failure to the callback.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
