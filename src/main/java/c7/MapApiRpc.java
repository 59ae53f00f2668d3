/*
 * Describes the POI server's address endpoints for the RPC framework: reverse geocoding and text
 * search as GETs, and recommendations as a POST. Each endpoint takes its request fields as one map
 * bound to query parameters and returns a Gson-deserialized result to a callback run on the main
 * thread. AddressServiceImpl creates proxies of this interface against the configured base URL,
 * and every request passes through UrlRpcInterceptorV2 and RootCATransporter.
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
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.HashMap;
import java.util.Map;

import rpcmethod.Get;
import rpcmethod.Post;

/**
 * "逆地理", "文字搜索", "推荐地点" 三个接口的封装
 */
@Path("/mapapi")
@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
public interface MapApiRpc extends RpcService {

    /**
     * Reverse geocoding, answered with a ReverseGeoResult. The method paths here sit under the
     * /mapapi path declared on the interface.
     */
    @Get
    @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/reversegeo")
    void reverseGeo(@QueryParameter("") HashMap<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<ReverseGeoResult> callback);

    /**
     * Text search, answered with an RpcRecSug of suggestions.
     */
    @Get
    @Serialization(com.didichuxing.foundation.gson.GsonSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/textsearch")
    void textSearch(@QueryParameter("") HashMap<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /**
     * The only POST endpoint. It uses RequestSerializer instead of GsonSerializer and accepts any
     * Map, so the HashMap built in queryRecommend fits.
     */
    @Post
    @Serialization(com.didichuxing.foundation.gson.RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/recommend")
    void recommend(@QueryParameter("") Map<String, Object> params,
                   @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /**
     * Empty type with no methods; AddressService extends it, so address services can be referred
     * to by this type.
     */
    interface Marker {
    }

}
