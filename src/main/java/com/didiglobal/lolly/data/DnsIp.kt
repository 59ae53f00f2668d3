package com.didiglobal.lolly.data

/** One address of a host, as the HTTP DNS server gives it. */
class DnsIp {
    var ip: String = ""

    fun ip(): String = ip
}
