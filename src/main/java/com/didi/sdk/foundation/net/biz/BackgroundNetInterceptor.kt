package com.didi.sdk.foundation.net.biz

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.didichuxing.foundation.rpc.RpcInterceptor

/**
 * Marks the requests that the app sends while it is in the background (NetRequestManager's
 * enterBackground / enterForeground flip the flag) with the background header, so the server can
 * tell them from the driver's own actions.
 */
class BackgroundNetInterceptor : RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    companion object {
        const val HEADER_BACKGROUND = "didi-header-background"

        @JvmStatic
        @Volatile
        var inBackground: Boolean = false
    }

    override fun intercept(chain: RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>): HttpRpcResponse {
        val request = chain.request
        if (!inBackground) {
            return chain.proceed(request)
        }
        return chain.proceed(request.toBuilder().addHeader(HEADER_BACKGROUND, "1").build())
    }
}
