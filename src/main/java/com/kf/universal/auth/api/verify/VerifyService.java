/*
 * Declares the remote endpoints behind VerifyApiImpl as an RpcService whose proxy is created by
 * RpcServiceFactory. Each method sends the given map through RequestSerializer and parses the
 * reply with ResponseDeserializer into the callback's bean type. The result is delivered on the
 * main thread. Paths are relative to the base URL the proxy was created with.
 */
package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.ResponseDeserializer;
import com.didichuxing.foundation.gson.RequestSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

import rpc.ContentType;

/**
 * A 30000 ms connect timeout applies to every method of this interface.
 */
@Timeout(connectTimeout = 30000)
public interface VerifyService extends RpcService {

    /**
     * This map is annotated as both a query and a body parameter, while the other methods use body
     * only.
     */
    @ContentType
    @Path("/v2/channel/list")
    @Serialization(RequestSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Object listChannels(@QueryParameter("") @BodyParameter("") Map<String, Object> map,
                        @TargetThread(ThreadType.MAIN) Callback<VerifyBean> callback);


    /**
     * Called by verifyIdentityV2; the older verifyIdentity uses the same path without the /v2
     * prefix.
     */
    @ContentType
    @Path("/v2/channel/identity/verify")
    @Serialization(RequestSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Object verifyIdentityV2(@BodyParameter("") Map<String, Object> map,
                            @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);

    /**
     * Used only through commonService, in loadUnionId.
     */
    @ContentType
    @Path("/webapp/platform/oauth2/code2UnionId")
    @Serialization(RequestSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Object loadUnionId(@BodyParameter("") Map<String, Object> map,
                       @TargetThread(ThreadType.MAIN) Callback<UnionIdBean> callback);


    /**
     * Reached from getBindUrl, whose name differs from this method's.
     */
    @ContentType
    @Path("/channel/bind")
    @Serialization(RequestSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Object bindChannel(@BodyParameter("") Map<String, Object> map,
                       @TargetThread(ThreadType.MAIN) Callback<BindUrlBean> callback);


    @ContentType
    @Path("/channel/identity/verify")
    @Serialization(RequestSerializer.class)
    @Deserialization(ResponseDeserializer.class)
    Object verifyIdentity(@BodyParameter("") Map<String, Object> map,
                          @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);
}
