package com.didiglobal.lolly

import com.didiglobal.lolly.data.DnsRecord
import java.net.InetAddress

/**
 * One lookup of a host (HttpDnsManager.resolveRequest): valid while no code says why it can't be
 * answered; then its addresses are the record's.
 */
class DnsRequest(private val host: String) {

    private var code: Code? = null
    private var reason: String = ""
    private var record: DnsRecord? = null
    private var ips: MutableList<InetAddress> = mutableListOf()

    fun host(): String = host

    fun updateCode(code: Code) {
        this.code = code
    }

    fun code(): Code? = code

    fun isValid(): Boolean = code == null

    fun updateReason(reason: String) {
        this.reason = reason
    }

    fun attachRecord(record: DnsRecord) {
        this.record = record
    }

    fun updateIps(ips: MutableList<InetAddress>) {
        this.ips = ips
    }

    fun ips(): List<InetAddress> = ips
}
