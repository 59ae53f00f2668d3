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
            try {
                // Each timeout is 15 s, so a stalled connect or a silent server gives up within about
                // 30 s instead of blocking the retry.
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                connection.requestMethod = "HEAD"
                // The reply is read, and any HTTP reply counts as validated.
                connection.connect()
                val validated = connection.responseCode != -1
                Logger.instance().i(WorkManagerWorkaround.TAG, "Recheck network state validated=$validated")
                validated
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Logger.instance().i(WorkManagerWorkaround.TAG, "Recheck network state validated=false")
            false
        }
    }
}
