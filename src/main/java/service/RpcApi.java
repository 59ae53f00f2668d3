/*
 * Declares a single RPC call whose body is serialized as JSON with Gson and whose response is
 * turned by StringDeserializer into the String the callback receives.
 */
package service;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import r00.ContentType;

public interface RpcApi extends RpcService {
    /**
     * The first map travels as the request body and the second as query parameters, and the
     * callback is invoked on the main thread.
     */
    @ContentType(contentType = "application/json")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    Object request(@BodyParameter("") Map<String, Object> body, @QueryParameter("") Map<String, Object> query, @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
