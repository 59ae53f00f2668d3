package util

import android.content.Context

/** Tells a host name from an address, for the HTTP DNS library (an address needs no lookup). */
object DnsUtil {

    private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun isIpv4(host: String): Boolean = IPV4.matches(host)

    /** An IPv6 address has colons, which no host name has. */
    fun isLikeIpv6(host: String): Boolean = host.contains(':')
}
