/*
 * Performs HTTP GET requests through a shared RPC client and returns the status code together with
 * the raw response stream. init must run first to create the static rpcService. Each get derives a
 * fresh client from it, applies the current timeoutMs, a URL interceptor and the certificate
 * helper, then executes one request. Any failure, including a get before init, surfaces as an
 * IOException wrapping the cause.
 */
package i1;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import certificate.CertificateEncryptionHelper;

import java.io.IOException;
import java.io.InputStream;

public class HttpClient {

    public static HttpRpcClient rpcService;
    /**
     * Read on every get and used for both the connect and read timeouts, so a change affects only
     * requests started afterwards.
     */
    public static int timeoutMs = 10 * 1000;

    /**
     * Initialize rpcService
     */
    public static void init(final Context context) {
        rpcService = (HttpRpcClient) new RpcServiceFactory(context).getRpcClient("http");
    }

    public static class HttpResponse {
        public int httpRespCode = 0;
        public InputStream body = null;
        @Override
        public String toString() {
            // Prints the stream object itself, not the response contents.
            return "HttpResponse{" +
                    "httpRespCode=" + httpRespCode +
                    ", body='" + body + '\'' +
                    '}';
        }
    }

    public static HttpResponse get(String url) throws IOException {
        try {
            HttpRpcRequest request = new HttpRpcRequest.Builder()
                    .setUrl(url)
                    .setMethod(HttpMethod.GET, null)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();

            HttpRpcClient tempRpcService = rpcService;
            HttpRpcClient.Builder builder = tempRpcService.newBuilder();

            builder.setConnectTimeout(timeoutMs)
                    .setReadTimeout(timeoutMs)
                    .addInterceptor(new UrlRpcInterceptorV2());

            HttpRpcResponse response = CertificateEncryptionHelper.apply(builder).build().newRpc(request).execute();

            HttpResponse httpResponse = new HttpResponse();
            httpResponse.httpRespCode = response.getStatus();
            // The caller receives the open response stream and must read and close it; nothing
            // here consumes it.
            httpResponse.body = response.getEntity().getContent();

            return httpResponse;
        } catch (Throwable e) {
            throw new IOException(e);
        }

    }
}
