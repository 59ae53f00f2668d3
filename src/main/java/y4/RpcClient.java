package y4;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcService;
import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import rpc.RpcCaller;

import java.io.IOException;

import p00.MediaType2;

import entity.RpcBody;
import entity.RpcRequestBody;

public class RpcClient {
    public static HttpRpcService rpcService;
    public static int timeoutMs = 10000;
    public static boolean initialized = false;

    /**
     * Ready only after init has run and the factory returned an HTTP service.
     */
    public static boolean isReady() {
        return initialized && rpcService != null;
    }

    public static void init(Context context) {
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        rpcService = (HttpRpcService) rpcServiceFactory.getService("http");
        initialized = true;
    }

    /**
     * Every failure, including runtime errors, is rethrown as IOException with the cause attached.
     */
    public static byte[] post(String url, byte[] body) throws IOException {
        try {
            RpcRequestBody data = RpcRequestBody.newInstance(MediaType2.parse("application/x-www-form-urlencoded"), body);
            // The headers declare gzip, so the caller must pass an already compressed body.
            HttpRequest httpRequest = new HttpRequest.Builder().url(url).method(HttpMethod.POST, data).header("Content-Encoding", "gzip").header("Encode-Version", "1.0").build();
            HttpRpcService.Builder httpRpcServiceBuilder = rpcService.newBuilder();
            // The same timeout applies to connecting and reading, with 10000 ms as the default.
            httpRpcServiceBuilder.setConnectTimeout(timeoutMs).setReadTimeout(timeoutMs).addInterceptor(new UrlRpcInterceptorV2());
            RpcBody responseBody = RpcCaller.create(httpRpcServiceBuilder).build().newCall(httpRequest).execute().getBody();
            byte[] bytes = new ByteArrayDeserializer().deserialize(responseBody.getContent());
            // The body is closed only on success; when deserialisation throws, it is left open.
            responseBody.close();
            return bytes;
        } catch (Throwable throwable) {
            throw new IOException(throwable);
        }
    }
}
