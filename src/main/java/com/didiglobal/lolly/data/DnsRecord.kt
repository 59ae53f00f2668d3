package com.didiglobal.lolly.data

/**
 * A host's addresses from the HTTP DNS server, valid ttl seconds from when they came. Past three
 * quarters of the ttl it is soft-expired (asked for again, still used); past the ttl expired (used
 * only when the settings extend the ttl); past twice the ttl abandoned.
 */
class DnsRecord {
    var host: String = ""
    var ttl: Int = 0
    var ips: MutableList<DnsIp>? = null

    @Transient
    var fetchTime: Long = System.currentTimeMillis()

    /** The ttl under its column's name in the stored records (`l60.DnsRecordDao`, column `t`). */
    var t: Int
        get() = ttl
        set(value) {
            ttl = value
        }

    /** When the record came, under its column's name in the stored records (`load_time`). */
    var loadTime: Long
        get() = fetchTime
        set(value) {
            fetchTime = value
        }

    fun ips(): List<DnsIp> = ips ?: emptyList()

    private fun age(): Long = System.currentTimeMillis() - fetchTime

    fun isSoftExpired(): Boolean = age() > ttl * 750L

    fun isExpired(): Boolean = age() > ttl * 1000L

    fun needForceAbandon(): Boolean = age() > ttl * 2000L

    val isValid: Boolean
        get() = !isExpired()
}
