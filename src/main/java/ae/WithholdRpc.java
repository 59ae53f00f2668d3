/*
 * Declares the HTTP endpoints that SignServerImpl calls: its RpcServiceFactory builds the
 * implementation from these annotations against the pay host. The class-level path is shared by
 * all four methods, and each method adds its own sub-path. Every method takes one map annotated
 * @QueryParameter("") and declares RequestSerializer for the request and GsonDeserializer for the
 * response. Each typed Callback is marked with TargetThread MAIN, and the returned Object is not
 * used by SignServerImpl.
 */
package ae;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.gson.RequestSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * The interface-level annotations set a 30000 ms connect timeout and HeaderInterceptor, which
 * apply to every endpoint declared below.
 */
@Timeout(
        connectTimeout = 30000
)
@Path("/web_wallet/passenger")
@Interception(HeaderInterceptor.class)
public interface WithholdRpc extends RpcService {


    /**
     * 签约主页信息
     */
    @Serialization(RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/withholdSignInfo")
    Object querySignInfo(@QueryParameter("") Map<String, Object> bizParams,
                         @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

    /**
     * 轮询获取最新状态
     */
    @Serialization(RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/withholdPollingQuery")
    Object pollSignStatus(@QueryParameter("") Map<String, Object> bizParams,
                          @TargetThread(ThreadType.MAIN) Callback<SignStatus> callback);

    /**
     * 签约
     */
    @Serialization(RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/withholdSign")
    Object sign(@QueryParameter("") Map<String, Object> bizParams,
                @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

    /**
     * 解约
     */
    @Serialization(RequestSerializer.class)
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path("/withholdCancel")
    Object cancelSign(@QueryParameter("") Map<String, Object> bizParams,
                      @TargetThread(ThreadType.MAIN) Callback<SignCancelResult> callback);


}
