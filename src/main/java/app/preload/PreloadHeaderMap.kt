package app.preload

import java.util.concurrent.ConcurrentHashMap

/** The request headers parsed from each page link's query, by link, for the process. */
object PreloadHeaderMap {

    val headerCache: MutableMap<String, Map<String, String>> = ConcurrentHashMap()
}
