/*
 * OkHttp interceptor that points each request at the configured track URL, or passes it on
 * unchanged when no config or URL is set.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.utils.Logger
import config.TrackConfigManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Request url interceptor
 */
internal class WatermarkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = TrackConfigManager.trackConfig?.url ?: return chain.proceed(chain.request())
        // Only the URL is replaced; the method, headers and body come from the original request.
        val newRequest = chain.request().newBuilder()
            .url(url)
            .build()
        Logger.info("WatermarkInterceptor", "intercept: newRequestUrl: $url currentThread: ${Thread.currentThread()}")
        return chain.proceed(newRequest)
    }
}
