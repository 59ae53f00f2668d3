package com.didiglobal.lolly.data

/** The HTTP DNS server's answer: code 0 and the hosts' records. */
class DnsResponse {
    var code: Int = -1
    var records: List<DnsRecord>? = null
}
