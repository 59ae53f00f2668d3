package com.didi.tools.ultron.loader.download

import kotlinx.coroutines.CoroutineScope
import logging.Logger
import java.net.HttpURLConnection
import java.net.URL

// Sends a HEAD request to the check URL; any failure counts as "not validated".
internal class WorkManagerWorkaroundRecheckNetworkValidatedClosure2 : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return try {
            val connection = URL(WorkManagerWorkaround.networkCheckUrl).openConnection() as HttpURLConnection
            // Each timeout is 15 s, so a stalled connect or a silent server gives up within about
            // 30 s instead of blocking the retry.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.requestMethod = "HEAD"
            // Only opening the connection is required. The response code is never read, so any
            // HTTP reply counts as validated.
            connection.connect()
            Logger.instance().i(WorkManagerWorkaround.TAG, "Recheck network state validated=true")
            true
        } catch (e: Exception) {
            Logger.instance().i(WorkManagerWorkaround.TAG, "Recheck network state validated=false")
            false
        }
    }
}
