package com.didiglobal.lolly

/** Why a host was not resolved over HTTP DNS (DnsRequest.updateCode). */
enum class Code {
    HostIsEmpty, HostIsIpv4, HostLikeIpv6, NoDnsRecord, IpsIsEmpty, NeedForceAbandon, NotExtendTTL, ThrowError
}
