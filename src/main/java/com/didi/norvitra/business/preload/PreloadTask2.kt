package com.didi.norvitra.business.preload

import app.io.FusionUrlUtil
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * The engine's background preloader: a hybrid page that has shown ({@link PreLoadRateModule}) is fetched again
 * in the background, once a process, and its document kept in memory for the page's next visit.
 */
object PreloadTask2 {

    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor()
    private val documents = ConcurrentHashMap<String, ByteArray>()
    private val pending = ConcurrentHashMap.newKeySet<String>()

    /** Fetches a page of the engine's in the background; another host's page, or one already kept, is left. */
    @JvmStatic
    fun preload(url: String) {
        if (!FusionUrlUtil.isFusionUrl(url) || documents.containsKey(url) || !pending.add(url)) {
            return
        }
        executor.execute {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) {
                        documents[url] = response.body?.bytes() ?: ByteArray(0)
                        Logger.log("[PreLoadBackground] , preloaded $url")
                    } else {
                        Logger.log("[PreLoadBackground] , $url answered ${response.code}")
                    }
                }
            } catch (e: Exception) {
                Logger.log("[PreLoadBackground] , $url failed: ${e.message}")
            } finally {
                pending.remove(url)
            }
        }
    }

    /** Whether a page's document was preloaded. */
    @JvmStatic
    fun isPreloaded(url: String): Boolean = documents.containsKey(url)
}
