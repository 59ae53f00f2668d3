package app.io

import logging.Logger

/** How long each interceptor of the engine's resource chain took for a resource, to the engine's log. */
object CacheTimeReporter {

    @JvmStatic
    fun report(url: String, interceptor: String, cost: Long) {
        Logger.logWithTag("CacheTimeReporter", "$interceptor took $cost ms for $url")
    }
}
