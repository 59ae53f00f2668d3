/*
 * Declares the endpoint interface that the RPC factory turns into a proxy for fetching end park
 * line data; the type-level annotations give a /mapapi path prefix, a URL interceptor and a
 * certificate transport shared by every method.
 */
package b9;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.RequestSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

import annotation.ContentType;

import bean.EndParklineResponse;

@Path("/mapapi")
@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
public interface PoiRpcService extends RpcService {

    /**
     * The request goes out through RequestSerializer and the reply is parsed by Gson into
     * EndParklineResponse; params become query parameters, body the request body, and the callback
     * runs on the main thread.
     */
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/endparkline")
    @ContentType
    void fetchEndParkline(@QueryParameter("") Map<String, Object> params,
                            @BodyParameter("") Map<String, Object> body,
                            @TargetThread(ThreadType.MAIN) Callback<EndParklineResponse> callback);
}
