package kc

import java.util.concurrent.ConcurrentHashMap

/** The query parameters of each page link already read, by link, for the process. */
object UrlMapStore {

    private val urlMaps: MutableMap<String?, Map<String?, String?>> = ConcurrentHashMap()

    @JvmStatic
    fun getUrlMaps(): MutableMap<String?, Map<String?, String?>> = urlMaps
}
