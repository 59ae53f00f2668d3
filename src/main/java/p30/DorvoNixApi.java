/*
 * Declares an RPC service whose calls pass through BizAccessInterceptor; its one method sends a
 * check request to a risk-gateway path and returns the reply through a callback.
 */
package p30;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import r00.ContentType;

import com.didichuxing.foundation.io.JsonSerializer;

@Interception({BizAccessInterceptor.class})
public interface DorvoNixApi extends RpcService {
    // Sends oneId, bizCode, token and dataJson as a JSON body, passes params through a query
    // parameter with an empty name, reads the reply as a plain String with StringDeserializer, and
    // delivers it to callback on the main thread.
    @Deserialization(StringDeserializer.class)
    @Path("sec/risk-gateway/common/dd_dorvonix_check_sdk_onesdk")
    @Serialization(JsonSerializer.class)
    @ContentType(contentType = "application/json")
    Object checkDorvoNix(@BodyParameter("oneId") String oneId, @BodyParameter("bizCode") int bizCode, @BodyParameter("token") String token, @BodyParameter("dataJson") String dataJson, @QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
