/*
 * Sends form POSTs labelled as gzip over an HTTP RPC client and returns the response bytes, and
 * checks whether the active network has a Wi-Fi, cellular or Ethernet transport. init must run
 * first, because it stores the client and sets the flag that isReady reads, and post uses
 * rpcClient without checking it. Each post builds a new client from the shared one, with the
 * current timeoutMs, a URL interceptor and the certificate helper's setup. A non-success status is
 * passed to the optional ErrorListener and the call returns null.
 */
package app.galdavia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.peltelin.driver.util.SystemServiceUtil;

import java.io.IOException;

import p00.MediaType2;
import q00.RequestBodyFactory;
import certificate.CertificateEncryptionHelper;

public class WalkNavigationNetUtil {
    public static boolean initialized = false;
    public static HttpRpcClient rpcClient = null;
    /**
     * Used as both the connect and read timeout; it is read on each post, so a change affects only
     * later requests.
     */
    public static int timeoutMs = 10000;

    /**
     * Gets the HTTP status and reason of a non-successful post before that post returns null.
     */
    public interface ErrorListener {
        void onError(int statusCode, String statusText);
    }

    public static boolean isReady() {
        return initialized && rpcClient != null;
    }

    public static void init(Context context) {
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        rpcClient = (HttpRpcClient) rpcServiceFactory.getRpcClient("http");
        initialized = true;
    }

    public static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(context, "connectivity");
        if (connectivityManager != null) {
            try {
                Network network = connectivityManager.getActiveNetwork();

                // Any exception from the connectivity calls is logged and ends in false, as does a
                // missing manager or null capabilities.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    // A network whose only transports are others, such as Bluetooth, yields false
                    // here.
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } catch (Exception e) {
                WalkNavigationLogger.log("WalkNavigationNetUtil isMobileConnected exception: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Returns the raw success body, or null for a null response or a non-success status; every
     * failure, including an rpcClient that was never set, is rethrown as an IOException that wraps
     * the cause.
     */
    public static byte[] post(String url, byte[] body, ErrorListener listener) throws IOException {
        try {
            // No compression happens here, so the bytes go out exactly as the caller passed them,
            // under the gzip Content-Encoding header.
            HttpEntity rpcBody = RequestBodyFactory.newInstance(MediaType2.parse("application/x-www-form-urlencoded"), body);
            HttpRpcRequest request = new HttpRpcRequest.Builder().setUrl(url)
                    .setMethod(HttpMethod.POST, rpcBody)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();

            // The timeouts and interceptor go on a builder derived from the shared client, and a
            // new client is built from it for each call.
            HttpRpcClient.Builder builder = rpcClient.newBuilder();
            builder.setConnectTimeout(timeoutMs).setReadTimeout(timeoutMs).addInterceptor(new UrlRpcInterceptorV2());

            HttpRpcResponse response = CertificateEncryptionHelper.apply(builder)
                    .build()
                    .newCall(request)
                    .execute();

            if (response == null) {
                return null;
            }

            if (response.isSuccessful()) {
                HttpEntity successBody = response.getBody();
                try {
                    byte[] ret = new ByteArrayDeserializer().deserialize(successBody.getContent());
                    return ret;
                } finally {
                    // The body is closed whether or not the read succeeds; a failed read still
                    // surfaces as an IOException.
                    successBody.close();
                }
            } else {
                if (listener != null) {
                    listener.onError(response.getStatus(), response.getReason());
                }
                // The error body is closed unread, and control falls through to the final return
                // null.
                HttpEntity errorBody = response.getBody();
                if (errorBody != null) {
                    errorBody.close();
                }
            }
        } catch (Throwable t) {
            // Catching Throwable also wraps runtime errors and the IOException from reading the
            // body, so callers see only IOException.
            throw new IOException(t);
        }

        return null;
    }
}
