/*
 * Loads a resource through the FusionEngine fetcher and copies the fetch result into a
 * ResourceResponseImpl. A non-null fetch result ends the chain here, and only a null result passes
 * the request on through chain.proceed. Either way, the elapsed time and a hit flag go to the
 * request's statistics.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.FusionEngine
import fetch.FetchRequest
import norvitra.ResourceInterceptor
import logging.Logger
import resource.ResourceResponse
import resource.ResourceResponseImpl
import util.MimeTypeUtil

class HttpResourceLoaderInterceptor : ResourceInterceptor {
    private val TAG = "HttpResourceLoaderInter"
    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val t = System.currentTimeMillis()
        var first = chain.request()
        val statics = first.webRequest()?.statistics()
        val url = first.getUrl()?.toString() ?: ""
        var header = first.headers() ?: emptyMap()
        var request = FetchRequest(url, header)
        var response = FusionEngine.getInstance().fetcher.fetch(request)
        if (response != null) {
            val resourceResponse = ResourceResponseImpl()
            resourceResponse.setTimes(response.startTime(), response.endTime())
            resourceResponse.setReasonPhrase(response.statusText())
            // The MIME type is derived from the URL alone, not from the fetched response headers.
            val mimeType = MimeTypeUtil.getMimeType(url)
            Logger.logWithTag(TAG, "mime Type is $mimeType")
            resourceResponse.setMimeType(mimeType)
            resourceResponse.setHeaders(response.headers())
            val data = response.data()
            // Buffered data takes precedence, and the input stream is used only when data()
            // returns null, so each response is given exactly one body source.
            if (data != null) {
                resourceResponse.setData(data)
            } else {
                val inputStream = response.inputStream()
                resourceResponse.setInputStream(inputStream)
            }
            resourceResponse.setSource(3)
            Logger.logWithTag(TAG, "HttpResourceLoader is hit $url")
            statics?.setHttpTime(System.currentTimeMillis()-t)
            statics?.setHttpHit(1)
            return resourceResponse
        } else {
            statics?.setHttpTime(System.currentTimeMillis()-t)
            statics?.setHttpHit(0)
            return chain.proceed(first)
        }
    }
}
