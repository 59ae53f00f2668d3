/*
 * Sends POST requests through a shared HTTP RPC client and returns the response body as bytes.
 * init must run before post, because post derives each call's client from the stored rpcService.
 * isReady reports whether that has happened.
 */
package y4;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import certificate.CertificateEncryptionHelper;

import java.io.IOException;

import p00.MediaType2;

import q00.RequestBodyFactory;

public class RpcClient {
    public static HttpRpcClient rpcService;
    /**
     * Used as both the connect and the read timeout, in milliseconds, for every post.
     */
    public static int timeoutMs = 10000;
    public static boolean initialized = false;

    public static boolean isReady() {
        return initialized && rpcService != null;
    }

    public static void init(Context context) {
        rpcService = new RpcServiceFactory(context).getRpcClient("http");
        initialized = true;
    }

    /**
     * Any failure surfaces as an IOException wrapping the original throwable. This includes a null
     * rpcService when init was never called.
     */
    public static byte[] post(String url, byte[] body) throws IOException {
        try {
            HttpEntity data = RequestBodyFactory.newInstance(MediaType2.parse("application/x-www-form-urlencoded"), body);
            // The body bytes are sent as given, while the headers declare them gzip-encoded.
            HttpRpcRequest httpRequest = new HttpRpcRequest.Builder().setUrl(url).setMethod(HttpMethod.POST, data).addHeader("Content-Encoding", "gzip").addHeader("Encode-Version", "1.0").build();
            // A fresh client is built per call from the shared one, with timeouts, the URL
            // interceptor and CertificateEncryptionHelper applied.
            HttpRpcClient.Builder httpRpcServiceBuilder = rpcService.newBuilder();
            httpRpcServiceBuilder.setConnectTimeout(timeoutMs).setReadTimeout(timeoutMs).addInterceptor(new UrlRpcInterceptorV2());
            HttpEntity responseBody = CertificateEncryptionHelper.apply(httpRpcServiceBuilder).build().newCall(httpRequest).execute().getBody();
            try {
                return new ByteArrayDeserializer().deserialize(responseBody.getContent());
            } finally {
                // The body is closed whether or not deserialisation succeeds.
                responseBody.close();
            }
        } catch (Throwable throwable) {
            throw new IOException(throwable);
        }
    }
}
