/*
 * Declares city-list HTTP endpoints for the RPC framework. Each method is a GET whose params map
 * is bound as query parameters, with Gson serializers attached and the callback delivered on the
 * main thread. Requests pass through UrlRpcInterceptorV2 and RootCATransporter, and the host comes
 * from the base URL given to createService.
 */
package c7;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.HashMap;

import citydata.CityListResult;
import rpcmethod.Get;

@Transportation(RootCATransporter.class)
@Interception(UrlRpcInterceptorV2.class)
public interface CityListRpc extends RpcService {

    /**
     * V2 city-list path. DriverInfoFetcherImpl chooses it when the server config does not report
     * the alternate domain.
     */
    @Get
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
    @Path("/api/v2/getCities")
    void getCitiesV2(@QueryParameter("") HashMap<String, Object> params,
                     @TargetThread(ThreadType.MAIN) Callback<CityListResult> callback);

    /**
     * Driver city-list path. It is chosen instead of getCitiesV2 when PoiServerConfig reports the
     * alternate domain.
     */
    @Get
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
    @Path("/biz-api/v1/driver/dGetCityList/index")
    void getCityListDriver(@QueryParameter("") HashMap<String, Object> params,
                           @TargetThread(ThreadType.MAIN) Callback<CityListResult> callback);

    /**
     * A third GET path that takes the same parameter map and returns the same result type.
     */
    @Get
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
    @Path("/geo/cities")
    void getGeoCities(@QueryParameter("") HashMap<String, Object> params,
                      @TargetThread(ThreadType.MAIN) Callback<CityListResult> callback);
}
