/*
 * Passes each request unchanged to the next interceptor in the chain and returns that link's
 * response, which may be null.
 */
package com.didi.norvitra.business.function.cache.resourceintercept

import resource.ResourceResponse
import norvitra.ResourceInterceptor

class OfflineBundleInterceptor: ResourceInterceptor {
    private val TAG = "OfflineBundleInterceptor"
    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val request = chain.request()
        val url = request.url?.toString() ?: ""
        return chain.proceed(request)
    }
}
