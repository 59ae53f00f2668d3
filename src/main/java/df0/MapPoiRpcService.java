/*
 * Declares the map POI endpoints that the RPC framework turns into HTTP calls. Each method pairs a
 * path under "/mapapi" with a serializer for the outgoing request: RequestSerializer everywhere
 * except textSearchWithBody. Every response is parsed by GsonDeserializer into the model typed on
 * the method's Callback and delivered on the main thread. Callers always supply a query map, and
 * methods with a body map send that map as the request body as well. The interface holds no state
 * and imposes no call order, so each method is an independent request.
 */
package df0;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.RequestSerializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Transportation;
import com.sdk.poibase.PickupAdditionInfo;
import com.sdk.poibase.homecompany.GuessDestSwitchInfo;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.recoperation.RpcRecOperation;
import com.sdk.poibase.model.recsug.BodyInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.sdk.poibase.model.scene.SceneDataInfo;

import java.util.Map;

import rpcannotation.ContentType;
import rpcannotation.Get;

@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
@Path("/mapapi")
public interface MapPoiRpcService extends RpcService {

    /**
     * Query map and body map go out together here; the body goes through RequestSerializer
     * while the parameters named "" pass their entries as-is. Callbacks on every method run on the
     * main thread, so keep their work short.
     */
    @Path("/recommend")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void recommend(@QueryParameter("") Map<String, Object> queryParams, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /**
     * Query-only call whose result parses into ReverseGeoResult, a model separate from the
     * RpcRecSug used by the search-style calls.
     */
    @Path("/reversegeo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void reverseGeo(@QueryParameter("") Map<String, Object> queryParams, @TargetThread(ThreadType.MAIN) Callback<ReverseGeoResult> callback);

    /**
     * Shares the RpcRecSug response type with recommend, textSearch and getHomeAndCompany, so the
     * same callback type serves all of them.
     */
    @Path("/geocode")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void geocode(@QueryParameter("") Map<String, Object> queryParams, @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /**
     * Shares "/textsearch" with textSearchWithBody; this form sends only query parameters through
     * RequestSerializer.
     */
    @Path("/textsearch")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void textSearch(@QueryParameter("") Map<String, Object> queryParams, @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /**
     * Same path as textSearch, but a BodyInfo travels in the body under the parameter name "p",
     * serialized by JsonBodySerializer with content type "application/json", while the query map
     * still goes alongside.
     */
    @Path("/textsearch")
    @Serialization(JsonBodySerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType(contentType = "application/json")
    void textSearchWithBody(@QueryParameter("") Map<String, Object> queryParams, @BodyParameter("p") BodyInfo bodyInfo,
                            @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    /**
     * Read counterpart of the update and delete home-and-company calls below; its response parses
     * into RpcRecSug rather than HttpResultBase.
     */
    @Path("/gethomeandcompany")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getHomeAndCompany(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);
    
    /**
     * Every field travels in the query map, and the callback receives only the generic
     * HttpResultBase rather than the updated record.
     */
    @Path("/updatehomeandcompany")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void updateHomeAndCompany(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    /**
     * Like the update above, it takes a query map only and reports back through HttpResultBase.
     */
    @Path("/deletehomeandcompany")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void deleteHomeAndCompany(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
    
    /**
     * The response parses into RpcRecOperation, a model used by no other method here.
     */
    @Path("/recpoioperation")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void recPoiOperation(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcRecOperation> callback);

    /**
     * Unlike deleteCommon, the response parses into AddCollection, so the callback receives a
     * collection model instead of the plain HttpResultBase.
     */
    @Path("/updateCommon")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void updateCommon(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<AddCollection> callback);

    /**
     * Pairs with updateCommon; only the base HttpResultBase comes back.
     */
    @Path("/deleteCommon")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void deleteCommon(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    /**
     * Both the query map and the body map go out, and the response shares the ReverseStationsInfo
     * model with getStartInfo.
     */
    @Path("/poiinfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getPoiInfo(@QueryParameter("") Map<String, Object> params, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<ReverseStationsInfo> callback);

    /**
     * Same request shape and response model as getPoiInfo; only the path differs.
     */
    @Path("/startinfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getStartInfo(@QueryParameter("") Map<String, Object> params, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<ReverseStationsInfo> callback);

    /**
     * Answers with DestinationPointInfo rather than the ReverseStationsInfo returned by the start
     * and POI lookups.
     */
    @Path("/endinfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getEndInfo(@QueryParameter("") Map<String, Object> params, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<DestinationPointInfo> callback);

    /**
     * Sends query and body maps and parses the reply into PickupAdditionInfo.
     */
    @Path("/getpickupadditioninfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getPickupAdditionInfo(@QueryParameter("") Map<String, Object> params, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<PickupAdditionInfo> callback);

    /**
     * Sends query and body maps and parses the reply into PoiGuideInfo.
     */
    @Path("/getguideinfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getGuideInfo(@QueryParameter("") Map<String, Object> params, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<PoiGuideInfo> callback);
    
    /**
     * Sends query and body maps and parses the reply into ParkLineInfo.
     */
    @Path("/getparkline")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getParkLine(@QueryParameter("") Map<String, Object> params, @BodyParameter("") Map<String, Object> body, @TargetThread(ThreadType.MAIN) Callback<ParkLineInfo> callback);
    
    /**
     * The body map is named param here, but it is sent the same way as the body of the other
     * body-carrying calls, and only HttpResultBase comes back.
     */
    @Path("/orderstartsetmodified")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void orderStartSetModified(@QueryParameter("") Map<String, Object> queryParams, @BodyParameter("") Map<String, Object> param, @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
    
    /**
     * Sends query and body maps and parses the reply into SceneDataInfo.
     */
    @Path("/getsceneinfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void getSceneInfo(@QueryParameter("")Map<String,Object> params,@BodyParameter("") Map<String,Object> body,@TargetThread(ThreadType.MAIN)Callback<SceneDataInfo> callback);

    @Path("/guessdestswitch")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    void guessDestSwitch(@QueryParameter("") Map<String, Object> params,
                                @TargetThread(ThreadType.MAIN) Callback<GuessDestSwitchInfo> callback);

    @Path("/sendaddresshistory")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void sendAddressHistory(@QueryParameter("") Map<String, Object> params,
                            @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path("/queryaction")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    void queryAction(@QueryParameter("") Map<String, Object> params,
                     @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path("/querydelete")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    void queryDelete(@QueryParameter("") Map<String, Object> params,
                     @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    /**
     * Shares "/poidelete" with removePoi; this variant sets connectTimeout to 5000, while
     * removePoi keeps the framework default.
     */
    @Path("/poidelete")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Timeout(connectTimeout = 5000)
    @Get
    void deletePoi(@QueryParameter("") Map<String, Object> params,
                   @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
    
    @Path("/poidelete")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    void removePoi(@QueryParameter("") Map<String, Object> params,
                   @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path("/clearhistory")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Get
    void clearHistory(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
    
    @Path("/recordclickpoi")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void recordClickPoi(@QueryParameter("") Map<String,Object> params,@TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
    
    /**
     * Batch update sends its entries in the body map through RequestSerializer, not as
     * query parameters.
     */
    @Path("/batchUpdateHcInfo")
    @Serialization(RequestSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @ContentType
    void batchUpdateHcInfo(@QueryParameter("") Map<String,Object> queryParams, @BodyParameter("") Map<String,Object> body,
                           @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
}
