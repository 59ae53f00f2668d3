/*
 * Declares an RPC service whose methods each send a body map and a query map and return the
 * response body as a string to a callback run on the main thread. The interface-level annotation
 * names BizAccessInterceptor. Each method's own annotations choose JSON or multipart encoding,
 * which extra interceptors it declares and, for some, longer timeouts. The parameter lists are the
 * same in every method, so choosing a method only chooses those settings.
 */
package api;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

import r00.ContentType;

import com.didichuxing.foundation.io.JsonSerializer;

import xz.Multipart;

@Interception(BizAccessInterceptor.class)
public interface RequestService extends RpcService {
    /**
     * Body is serialized by JsonSerializer into JSON and the response is returned as a raw
     * string. This variant adds SecurityAccessWsgInterceptor on top of signing and extends all
     * three timeouts to 30 * 1000 = 30000 ms.
     */
    @ContentType(contentType = "application/json")
    @Serialization(JsonSerializer.class)
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Deserialization(StringDeserializer.class)
    @Timeout(connectTimeout = 30 * 1000, readTimeout = 30 * 1000, writeTimeout = 30 * 1000)
    Object sendJson(@BodyParameter("") Map<String, Object> param,
                    @QueryParameter("") Map<String, Object> query,
                    @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @ContentType(contentType = "application/json")
    @Serialization(JsonSerializer.class)
    @Interception({SignerRpcInterceptor.class})
    @Deserialization(StringDeserializer.class)
    Object sendJsonSigned(@BodyParameter("") Map<String, Object> param,
                          @QueryParameter("") Map<String, Object> query,
                          @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * The boundary is fixed in the Content-Type header. Multipart bodies are split on the boundary
     * named in that header, so the parts that Multipart writes must use this exact string, and
     * changing it here alone would stop the server from finding the parts. This method is signed
     * only and uses default timeouts.
     */
    @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Serialization(Multipart.class)
    @Interception({SignerRpcInterceptor.class})
    @Deserialization(StringDeserializer.class)
    Object uploadMultipart(@BodyParameter("") Map<String, Object> param,
                           @QueryParameter("") Map<String, Object> query,
                           @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * The multipart counterpart of sendJson: it is signed, adds SecurityAccessWsgInterceptor, and
     * raises connect, read and write timeouts to 30000 ms each.
     */
    @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Serialization(Multipart.class)
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Timeout(connectTimeout = 30 * 1000, readTimeout = 30 * 1000, writeTimeout = 30 * 1000)
    @Deserialization(StringDeserializer.class)
    Object uploadMultipartSecure(@BodyParameter("") Map<String, Object> param,
                                 @QueryParameter("") Map<String, Object> query,
                                 @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Serialization(Multipart.class)
    @Deserialization(StringDeserializer.class)
    Object uploadMultipartRaw(@BodyParameter("") Map<String, Object> param,
                              @QueryParameter("") Map<String, Object> query,
                              @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * Adds the security interceptor but not SignerRpcInterceptor, so unlike uploadMultipart the
     * request is not signed.
     */
    @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Serialization(Multipart.class)
    @Interception(SecurityAccessWsgInterceptor.class)
    @Deserialization(StringDeserializer.class)
    Object uploadMultipartGuarded(@BodyParameter("") Map<String, Object> param,
                                  @QueryParameter("") Map<String, Object> query,
                                  @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
