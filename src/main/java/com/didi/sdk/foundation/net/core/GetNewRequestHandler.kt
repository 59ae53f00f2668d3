/*
 * Sends GET requests with OkHttp. Each header is added as text and the params are appended to the
 * URL's query string before the request is built. With a callback, enqueue is scheduled through
 * Schedulers.runAsync. With no callback, or when runAsync returns null, a blocking execute runs
 * inside another runAsync and its response is dropped. The built Request is returned at once,
 * without waiting for the call.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

open class GetNewRequestHandler : NetNewRequestHandler {

    /**
     * For example, url "a?x=1" with params {b=2, c=3} builds "a?x=1&b=2&c=3"; deleteCharAt removes
     * the trailing "&".
     */
    private fun buildUrl(url: String, params: Map<String, Any?>?): String {
        return if (!params.isNullOrEmpty()) {
            StringBuilder(url).apply {
                append(if (url.indexOf("?") == -1) "?" else "&")
                for (entry in params) {
                    append(entry.key)
                    append("=")
                    append(entry.value)
                    append("&")
                }
                deleteCharAt(length - 1)
            }.toString()
        } else url
    }

    override fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, Any?>?,
        params: Map<String, Any?>?,
        callback: Callback?
    ): Request {
        val builder = Request.Builder()

        if (headers != null) {
            for (entry in headers) {
                // A null value is sent as the text "null", since toString is called on an Any?.
                builder.addHeader(entry.key, entry.value.toString())
            }
        }

        builder.get()
        builder.url(buildUrl(url, params))

        val request = builder.build()
        if (callback == null || Schedulers.runAsync {
                client.newCall(request).enqueue(callback)
            } == null) {
            Schedulers.runAsync {
                //跟进内存优化开关，选择是否主动调用response.close()
                if (NetMemoryOptControlApollo.isAutoCloseEnabled()) {
                    // With auto-close enabled, the response is closed as soon as execute returns.
                    val response = client.newCall(request).execute()
                    response.close()
                } else {
                    client.newCall(request).execute()
                }
            }
        }

        return request
    }
}
