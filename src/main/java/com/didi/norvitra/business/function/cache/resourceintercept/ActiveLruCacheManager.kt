package com.didi.norvitra.business.function.cache.resourceintercept

import android.util.LruCache
import resource.ResourceResponse

/** The answers of the resources pages used last, in memory for the process, by cache key. */
object ActiveLruCacheManager {

    private val cache = LruCache<String, ResourceResponse>(64)

    fun get(key: String): ResourceResponse? = cache.get(key)

    fun put(key: String, response: ResourceResponse) {
        cache.put(key, response)
    }
}
