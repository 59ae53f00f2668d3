/*
 * Looks up the ping host through the shared DNS holder inside a coroutine scope, returning the
 * resolved addresses, or null after logging a failure.
 */
package com.didiglobal.teemo

import kotlinx.coroutines.CoroutineScope
import java.net.InetAddress

/**
 * Resolves the ping host; yields null when the lookup fails.
 */
internal class DetectorPingAddressClosure(
    private val host: String
) : suspend CoroutineScope.() -> List<InetAddress>? {

    override suspend fun invoke(scope: CoroutineScope): List<InetAddress>? {
        return try {
            WeakNetLog.info("Detector, ping, dns解析 开始,")
            DnsHolder.dns().lookup(host)
        } catch (t: Throwable) {
            WeakNetLog.error("Detector, ping, dns解析 失败", t)
            // Every Throwable from the lookup ends as this null, so callers must treat null as a
            // failed resolution.
            null
        }
    }
}
