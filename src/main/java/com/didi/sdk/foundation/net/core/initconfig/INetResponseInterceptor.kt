/*
 * Two response hooks: one for OkHttp Call/Response pairs, one for HttpRpcResponse. Both may return
 * null.
 */
package com.didi.sdk.foundation.net.core.initconfig

import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import okhttp3.Call
import okhttp3.Response

interface INetResponseInterceptor {

    //拦截 OkHttp 响应
    fun intercept(pCall: Call, pResponse: Response?): Response?

    //处理 RPC 响应
    fun process(pResponse: HttpRpcResponse?): HttpRpcResponse?
}
