package com.didiglobal.lolly

import android.content.Context
import com.didiglobal.lolly.data.DnsRecord
import java.util.concurrent.ConcurrentHashMap

/** The hosts' records from the HTTP DNS server, in memory, the newest per host. */
internal object CacheManager {

    private val records = ConcurrentHashMap<String, DnsRecord>()

    fun init(context: Context) {
        records.clear()
    }

    fun put(list: List<DnsRecord>) {
        for (record in list) {
            records[record.host] = record
        }
    }

    fun getRecord(host: String): DnsRecord? = records[host]

    fun getCachedRecords(hosts: List<String>): Map<String, DnsRecord?> = hosts.associateWith { records[it] }
}
