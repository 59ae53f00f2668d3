/*
 * Declares the pay server's endpoints for the RPC library. Each call posts the map under its path
 * and delivers the typed answer to the callback on the main thread, where HebeApi's wrapper sorts
 * it into success, refusal or no answer.
 */
package com.garmetro.finance.hebe.net;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

import java.util.Map;

/** The monthly pay server's calls, each with its parameters as a form. */
public interface HebeService extends RpcService {

    /**
     * The callers in HebeApi ignore the returned Object.
     */
    @Path("hebeUnifyQuery")
    Object unifyQuery(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeUnifyResponse> callback);

    @Path("hebeVerifyIdentity")
    Object verifyIdentity(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeUnifyResponse> callback);

    /**
     * Both requestPay and payOrder in HebeApi post here, differing only in the map they build.
     */
    @Path("hebePay")
    Object pay(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeBaseResponse> callback);

    /**
     * The answer type is generic: HebeUnifyResponse wraps a HebePayResult here and a HebeOrderInfo
     * in the next call.
     */
    @Path("hebePayResult")
    Object queryPayResult(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeUnifyResponse<HebePayResult>> callback);

    @Path("hebeOrderInfo")
    Object queryOrderInfo(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeUnifyResponse<HebeOrderInfo>> callback);

    @Path("hebePwdSet")
    Object checkPwdSet(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeUnifyResponse> callback);

    /**
     * Used by HebeApi.sign and requestSign, and by ContractApi for the autopay contract.
     */
    @Path("hebeSign")
    Object sign(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<HebeBaseResponse> callback);
}
