/*
 * Declares an RPC service with two calls whose String responses arrive on the main thread through
 * a callback. Every call passes the interface-level BizAccessInterceptor, and both calls add the
 * signer and security interceptors. post sends its body as JSON; upload sends it as multipart form
 * data. Both calls read the response with StringDeserializer and use 30-second timeouts.
 */
package lw;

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

/**
 *RPC API 接口。
 *ApiService 接口继承自 com.didichuxing.foundation.rpc.RpcService。
 */
@Interception(BizAccessInterceptor.class)
public interface ApiService extends RpcService {
    /**
     * The body map is serialized as JSON and the query map becomes query parameters; the response
     * is read as a String and passed to the callback.
     */
    @Interception({SignerRpcInterceptor.class , SecurityAccessWsgInterceptor.class})
    @Serialization(JsonSerializer.class)
    // 连接、读、写超时均为30s
    @Timeout(connectTimeout = 30000, readTimeout = 30000, writeTimeout = 30000)
    @Deserialization(StringDeserializer.class)
    @ContentType(contentType = "application/json")
    Object post(@BodyParameter("") Map<String, Object> bodyParams, @QueryParameter("") Map<String, Object> queryParams, @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);


    /**
     * Parameter order is query map first, then body, the reverse of post. The body is serialized
     * with Multipart under a fixed boundary in the content type; nothing is returned.
     */
    @Interception({SignerRpcInterceptor.class , SecurityAccessWsgInterceptor.class})
    @Serialization(Multipart.class)
    // 连接、读、写超时均为30s
    @Timeout(connectTimeout = 30000, readTimeout = 30000, writeTimeout = 30000)
    @Deserialization(StringDeserializer.class)
    @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    void upload(@QueryParameter("") Map<String, Object> queryParams, @BodyParameter("") Map<String, Object> bodyParams, @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);
}
