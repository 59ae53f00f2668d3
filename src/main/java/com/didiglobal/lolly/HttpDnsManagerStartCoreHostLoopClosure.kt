/*
 * Runs one round of the core-host refresh loop: it sleeps, re-queries the core hosts, then starts
 * the next round through HttpDnsManager.startCoreHostLoop.
 */
package com.didiglobal.lolly

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import m60.Logger

// 等待轮询间隔后重新查询核心域名，然后开始下一轮轮询
internal class HttpDnsManagerStartCoreHostLoopClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The interval is in seconds with a floor of 60, so a loopInterval of 10 still waits
            // 60s.
            val wait = HttpDnsManager.config!!.loopInterval.coerceAtLeast(60)
            Logger.info(TAG, "core host loop wait=${wait}s size=${HttpDnsManager.config!!.hosts.size}")
            delay(wait * 1000L)
        } catch (_: Throwable) {
            return
        }
        try {
            if (HttpDnsManager.config!!.hosts.isNotEmpty()) {
                // Entries with a missing or valid cached record are kept.
                val records = CacheManager.getCachedRecords(HttpDnsManager.config!!.hosts)
                        .filter { it.value?.isValid ?: true }
                Logger.info(TAG, "core host loop action size=${records.size}")
                BufferQuery.query(records.keys.toSet())
            }
            // Runs even with no hosts, but is skipped when anything above throws.
            HttpDnsManager.startCoreHostLoop()
        } catch (_: Throwable) {
            return
        }
    }
}
