/*
 * Declares an RPC interface for favorites, whose three methods each send a request and hand the
 * parsed reply to a callback instead of returning it. The annotations on the interface set the
 * transport and interceptor that all three calls share. Each method chooses its own path, request
 * serializer and response deserializer. Every callback is marked for the main thread, so a handler
 * can update UI state but should not block.
 */
package app.favorite;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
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
import com.didichuxing.foundation.rpc.annotation.Transportation;
import com.sdk.poibase.model.common.RpcCommon;

import java.util.Map;

import r00.ContentType;

@Path("/fav")
@Transportation(RootCATransporter.class)
@Interception(UrlRpcInterceptorV2.class)
public interface FavoriteService extends RpcService {
    /**
     * Fetching takes both a query map and a body map, and Gson parses the reply into the shared
     * RpcCommon wrapper.
     */
    @Path("/gets")
    @ContentType
    @Serialization(com.didichuxing.foundation.gson.RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    void getFavorites(@QueryParameter("") Map<String, Object> queryParam, @BodyParameter("") Map<String, Object> bodyParam, @TargetThread(ThreadType.MAIN) Callback<RpcCommon> callback);

    /**
     * Unlike the other two calls, this one returns its reply as a raw string, so the caller must
     * parse it.
     */
    @Path("/update")
    @ContentType
    @Serialization(com.didichuxing.foundation.gson.RequestSerializer.class)
    @Deserialization(StringDeserializer.class)
    void updateFavorite(@BodyParameter("") Map<String, Object> bodyParam, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @Path("/delete")
    @ContentType
    @Serialization(com.didichuxing.foundation.gson.RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    void deleteFavorite(@BodyParameter("") Map<String, Object> bodyParam, @TargetThread(ThreadType.MAIN) Callback<DeleteFavoriteResponse> callback);

}
