package com.didiglobal.lolly

import m60.HttpSender
import m60.Logger
import java.util.Collections

/**
 * Asks the HTTP DNS server for hosts, at most bufferSize in one request, each host once while its
 * request is out (release frees it); the records go to the cache.
 */
internal object BufferQuery {

    private var bufferSize = 10
    private var bufferTime = 0L
    private val asking: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun updateConfig(size: Int, time: Long) {
        bufferSize = if (size > 0) size else 10
        bufferTime = time
    }

    fun prefetch(hosts: List<String>, force: Boolean) {
        val wanted = if (force) hosts else hosts.filter { CacheManager.getRecord(it)?.isSoftExpired() != false }
        query(wanted.toSet())
    }

    fun query(hosts: Set<String>) {
        val fresh = hosts.filter { asking.add(it) }
        for (chunk in fresh.chunked(bufferSize)) {
            HttpSender.queryHosts(chunk.toSet()) { records ->
                CacheManager.put(records)
                Logger.info(TAG, "records ${records.map { it.host }}")
                chunk.forEach { release(it) }
            }
        }
    }

    fun release(host: String) {
        asking.remove(host)
    }
}
