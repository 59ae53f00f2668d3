/*
 * Declares three JSON calls to a risk gateway that the RpcService framework turns into HTTP
 * requests. Each call serializes its parameter bean with Gson as the request body, adds the map
 * entries as query parameters, and delivers the response to a callback on the main thread.
 */
package eid;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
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
import com.didichuxing.security.eid.bean.EidSessionIdParam;
import com.didichuxing.security.eid.bean.GuideParam;
import com.didichuxing.security.eid.bean.GuideResult;
import com.didichuxing.security.eid.bean.RecordParam;
import com.didichuxing.security.eid.bean.SessionIdResult;

import java.util.Map;

import annotation.ContentType;

/**
 * BizAccessInterceptor applies to every call declared in this interface.
 */
@Interception(BizAccessInterceptor.class)
public interface EidService extends RpcService {
    /**
     * The response reaches the callback as a raw String, not a parsed bean.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    @Path("/sec/risk-gateway/common/dd_eid_record")
    @ContentType(contentType = "application/json")
    Object recordDeviceInfo(@BodyParameter("") RecordParam recordParam, @QueryParameter("") Map<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    /**
     * The response body is parsed by Gson into a SessionIdResult before the callback runs.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/sec/risk-gateway/common/dd_eid_apply_sessionid")
    @ContentType(contentType = "application/json")
    Object applySessionId(@BodyParameter("") EidSessionIdParam eidSessionIdParam, @QueryParameter("") Map<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<SessionIdResult> callback);

    /**
     * Same request shape as applySessionId; the response is parsed into a GuideResult.
     */
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/sec/risk-gateway/common/dd_eid_guide")
    @ContentType(contentType = "application/json")
    Object getGuide(@BodyParameter("") GuideParam guideParam, @QueryParameter("") Map<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<GuideResult> callback);
}
