/*
 * Declares an RPC endpoint for fetching the city list. The type-level annotations route every call
 * through UrlRpcInterceptorV2 and RootCATransporter under the "/api/v2" base path, and getCities
 * adds "/getCities" to that path. The params map is sent as query parameters through
 * RequestSerializer, and the reply is parsed by GsonDeserializer into RpcCities and handed to the
 * callback on the main thread.
 */
package if0;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.RequestSerializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;
import com.sdk.poibase.model.city.RpcCities;

import java.util.Map;

@Interception(UrlRpcInterceptorV2.class)
@Path("/api/v2")
@Transportation(RootCATransporter.class)
public interface CityService extends RpcService {

    @Path("/getCities")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getCities(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcCities> callback);
}
