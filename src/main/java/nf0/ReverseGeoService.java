/*
 * Declares an RPC service interface with one request that is sent to the /reversegeotop path.
 * Every call on it goes through UrlRpcInterceptorV2 and is carried by RootCATransporter. The
 * params map is written by RequestSerializer, the reply is parsed by Gson into ReverseGeoResult,
 * and that result is delivered to the callback on the main thread.
 */
package nf0;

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

import java.util.HashMap;

import nf.ReverseGeoResult;

/**
 * 逆向地址解析 Service
 **/
@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
public interface ReverseGeoService extends RpcService {
    /**
     * The parsed ReverseGeoResult reaches the caller only through the callback. The meaning of the
     * returned Object is left to the RPC framework.
     */
    @Deserialization(GsonDeserializer.class)
    @Path("/reversegeotop")
    @Serialization(RequestSerializer.class)
    Object reverseGeoTop(
            @QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<ReverseGeoResult> callback);


}
