/*
 * Declares an RPC service whose one call posts a JSON body and query parameters, then hands the
 * raw response string to a callback on the main thread. The interceptor set on the interface
 * applies to every call, and postRequest adds signing and security interceptors on top of it. The
 * request parameters and query parameters arrive as plain maps from the caller.
 */
package network;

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

import java.util.Map;

import r00.ContentType;

import com.didichuxing.foundation.io.JsonSerializer;

/**
 * The interceptor named here covers each method of the interface, in addition to the method-level
 * ones declared on postRequest.
 */
@Interception(BizAccessInterceptor.class)
public interface RequestService extends RpcService {
    /**
     * 基础网络请求通用
     */
    @ContentType(contentType = "application/json")
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Serialization(JsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    Object postRequest(
            @BodyParameter("") Map<String, Object> requestParams,
            @QueryParameter("") Map<String, Object> queryParams,
            @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
