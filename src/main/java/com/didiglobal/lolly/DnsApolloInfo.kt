package com.didiglobal.lolly

import com.didichuxing.apollo.sdk.Apollo

/**
 * The HTTP DNS remote settings (toggle lolly_http_dns, on unless the toggles turn it off): the core
 * hosts kept fresh (core_hosts, comma separated; the set-up's hosts when none), the request buffer
 * (buffer_size hosts, buffer_time ms) and whether an expired record is still used (extend_ttl 1).
 */
internal class DnsApolloInfo(
    private val enable: Boolean,
    private val coreHosts: List<String>,
    private val bufferSize: Int,
    private val bufferTime: Long,
    private val extendTtl: Boolean
) {
    fun isDnsEnable() = enable

    fun coreHosts() = coreHosts

    fun bufferSize() = bufferSize

    fun bufferTime() = bufferTime

    fun isExtendTtl() = extendTtl

    override fun toString() =
        "DnsApolloInfo(enable=$enable, coreHosts=$coreHosts, bufferSize=$bufferSize, bufferTime=$bufferTime, extendTtl=$extendTtl)"

    companion object {
        const val TOGGLE = "lolly_http_dns"

        fun create(config: HttpDnsConfig): DnsApolloInfo {
            val toggle = Apollo.getToggle(TOGGLE, true)
            val experiment = toggle.experiment
            val hosts = experiment.getParam("core_hosts", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            return DnsApolloInfo(
                toggle.allow(),
                hosts.ifEmpty { config.hosts },
                experiment.getParam("buffer_size", 10),
                experiment.getParam("buffer_time", 0L),
                experiment.getParam("extend_ttl", 0) == 1
            )
        }

        fun isSame(a: DnsApolloInfo, b: DnsApolloInfo) = a.toString() == b.toString()
    }
}
