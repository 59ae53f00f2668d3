/*
 * Builds a multipart POST request, also writes the same params into the URL query string, and
 * sends it through Schedulers. buildRequest adds the headers, then takes the body from
 * createRequestBody and the URL from appendParams. It then either enqueues the call with the
 * callback or runs a blocking execute. The one serializer field supplies both the boundary in the
 * content type and the body stream.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.IoUtils
import q00.ClickTracker
import java.io.IOException
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * POST 上传文件 原生通用implements
 */
internal class PostNewFileRequestHandler : NetNewRequestHandler {

    val serializer = ClickTracker()

    /**
     * Blocks on the call on the scheduler thread. When the flag is on, the response is closed at
     * once; otherwise the returned Response is not kept.
     */
    private fun executeRequest(client: OkHttpClient, request: Request) {
        // 开关打开时同步执行后关闭响应
        if (NetMemoryOptControlApollo.isEnabled()) {
            client.newCall(request).execute().close()
        } else {
            client.newCall(request).execute()
        }
    }

    private fun enqueueRequest(client: OkHttpClient, request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback)
    }

    /**
     * Null or empty params return the URL unchanged. For "a/b" with {x=1, y=null}, the result is
     * "a/b?x=1&y=null". Values are not URL-encoded.
     */
    private fun appendParams(pUrl: String, pParams: Map<String, Any?>?): String {
        var url = pUrl
        if (pParams != null && pParams.isNotEmpty()) {
            val sb = StringBuilder(url)
            if (url.indexOf("?") == -1) {
                sb.append("?")
            } else {
                sb.append("&")
            }
            for (entry in pParams.entries) {
                sb.append(entry.key).append("=").append(entry.value).append("&")
            }
            sb.deleteCharAt(sb.length - 1)
            url = sb.toString()
        }
        return url
    }

    override fun buildRequest(client: OkHttpClient, url: String, headers: Map<String, Any?>?,
                              pParams: Map<String, Any?>?, callback: Callback?): Request {
        val builder = Request.Builder()
        if (headers != null) {
            for (entry in headers.entries) {
                // A null header value becomes the text "null".
                builder.addHeader(entry.key, entry.value.toString() + "")
            }
        }
        var params = pParams

        // The body needs a non-null map, but appendParams still gets the original pParams.
        if (params == null) {
            params = HashMap()
        }
        builder.post(createRequestBody(params))
        builder.url(appendParams(url, pParams))
        val request = builder.build()
        if (callback != null) {
            val ret = Schedulers.submit(Runnable {
                enqueueRequest(
                    client,
                    request,
                    callback
                )
            })
            // If submitting the enqueue task returns null, the request is submitted again as a
            // blocking execute, and the callback is dropped.
            if (ret == null) {
                Schedulers.submit(Runnable { executeRequest(client, request) })
            }
        } else {
            Schedulers.submit(Runnable { executeRequest(client, request) })
        }
        return request
    }

    fun createRequestBody(params: Map<String, Any?>): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return ("multipart/form-data; boundary=" + serializer.boundary()).toMediaTypeOrNull()
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                val inputStream = serializer.serialize(params)
                val outputStream = sink.outputStream()
                try {
                    IoUtils.copy(inputStream, outputStream)
                } finally {
                    IoUtils.closeQuietly(inputStream)
                    IoUtils.closeQuietly(outputStream)
                }
            }
        }
    }
}
