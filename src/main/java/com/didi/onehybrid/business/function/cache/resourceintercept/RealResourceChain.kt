/*
 * Runs a list of ResourceInterceptors in order, with one chain object per position. An interceptor
 * continues the pipeline by calling proceed on the chain it receives, or stops it by returning its
 * own response. Each step's duration is reported per URL and interceptor class.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import norvitra.ResourceInterceptor
import java.io.IOException
import logging.Logger
import resource.ResourceRequest
import resource.ResourceResponse
import app.io.CacheTimeReporter

class RealResourceChain : ResourceInterceptor.Chain {
    private val TAG = "RealResourceChain"
    private val interceptors: List<ResourceInterceptor>
    private val index: Int
    private val request: ResourceRequest

    constructor(
        interceptors: List<ResourceInterceptor>,
        index: Int,
        request: ResourceRequest,
    ) {
        this.interceptors = interceptors
        this.index = index
        this.request = request
    }

    override fun request(): ResourceRequest {
        return request
    }

    // Hands the request to the interceptor at [index]; that interceptor continues through a chain starting at the next one.
    @Throws(IOException::class)
    override fun proceed(request: ResourceRequest): ResourceResponse?{
        // Proceeding past the last interceptor yields null, which callers such as the disk cache
        // treat as no response.
        if (index >= interceptors.size) {
            return null
        }
        // The measured cost includes every later interceptor this one proceeds into, because those
        // run nested inside its intercept call.
        val t = System.currentTimeMillis()
        var next = RealResourceChain(interceptors,index + 1, request)
        var interceptor = interceptors[index]
        Logger.logWithTag(TAG,"Chain--- ${interceptor.javaClass.name} proceed start ...")
        val response = interceptor.intercept(next)
        val url = request.getUrl()
        if (url != null) {
            // A reporting failure is caught here, so timing problems do not change the response
            // returned below.
            runCatching {
                val cost = System.currentTimeMillis()-t
                CacheTimeReporter.report(url.toString(),interceptor.javaClass.name,cost)
            }
        }
        Logger.logWithTag(TAG,"Chain--- ${interceptor.javaClass.name} proceed end ,response is null ${response == null} ...")
        return response
    }
}
