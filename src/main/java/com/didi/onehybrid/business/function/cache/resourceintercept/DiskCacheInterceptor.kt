/*
 * Serves a request from ResourceCache when it has a non-empty key, and returns the cached response
 * without running later interceptors. On a miss it lets the next interceptor produce the response
 * and stores any non-null result under the same key. The request's statistics, when present, get a
 * hit flag and timings.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import norvitra.ResourceInterceptor
import logging.Logger
import resource.ResourceResponse

class DiskCacheInterceptor : ResourceInterceptor{
    private val TAG = "DiskCacheInterceptor"
    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val t = System.currentTimeMillis()
        var first = chain.request()
        val statics = first.webRequest()?.statistics()
        val url = first.getUrl()?.toString() ?: ""
        var key = first.getKey()
        if (!key.isNullOrEmpty()) {
            var cache = ResourceCache.get(key)
            if (cache != null) {
                cache.setSource(2)
                Logger.logWithTag(TAG,"Disk cache is hit $url")
                statics?.setDiskHit(1)
                statics?.setDiskTime(System.currentTimeMillis()-t)
                return cache
            }
        }
        // Reached on a cache miss and also when the key is null or empty; both are recorded as a
        // disk miss.
        statics?.setDiskHit(0)
        statics?.setDiskTime(System.currentTimeMillis()-t)
        var proceed = chain.proceed(first)
        if (proceed != null) {
            val putT = System.currentTimeMillis()
            Logger.logWithTag(TAG,"Disk Cache put ${first.getUrl()?.toString()} + key $key ")
            ResourceCache.put(key,proceed)
            statics?.setDiskPutTime(System.currentTimeMillis() - putT)
        }
        return proceed
    }
}
