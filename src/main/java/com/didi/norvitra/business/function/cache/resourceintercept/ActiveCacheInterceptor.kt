/*
 * Serves web resource requests from an in-memory LRU cache keyed by the request key. On a miss it
 * continues down the interceptor chain and stores any non-null response for later requests.
 */
package com.didi.norvitra.business.function.cache.resourceintercept

import android.os.Build
import androidx.annotation.RequiresApi
import logging.Logger
import resource.ResourceRequest
import resource.ResourceResponse
import norvitra.ResourceInterceptor

class ActiveCacheInterceptor: ResourceInterceptor {
    private val TAG = "ActiveCacheInterceptor"
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun intercept(chain: ResourceInterceptor.Chain): ResourceResponse? {
        val request: ResourceRequest = chain.request()
        val url = request.url?.toString()
        val key = request.key
        // An empty key skips both the lookup and the store, so such requests always go down the
        // chain.
        if (key.isNotEmpty()) {
            val activeCache: ResourceResponse? = ActiveLruCacheManager.get(key)
            if (activeCache != null) {
                Logger.logWithTag(TAG, "Activate cache is hit $url")
                // A cache hit gets priority 5 before it is returned, instead of going down the
                // chain.
                activeCache.priority = 5
                return activeCache;
            }
        }
        val proceed = chain.proceed(request)
        // A null result from the chain is not stored, so that request goes down the chain again
        // next time.
        if (key.isNotEmpty() && proceed != null) {
            Logger.logWithTag(TAG, "Activate cache put $url")
            ActiveLruCacheManager.put(key, proceed)
        }
        return proceed
    }
}
