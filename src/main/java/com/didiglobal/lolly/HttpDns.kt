package com.didiglobal.lolly

import android.content.Context
import okhttp3.OkHttpClient
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The HTTP DNS library's entry for the app's network layer: started with the HTTP DNS server and the
 * app's hosts, it answers a host's addresses from the server's records, or refuses (the caller then
 * asks the system's DNS); a host it has no record of is asked of the server, whose answer it waits for a while.
 */
object HttpDns {

    private const val LOOP_INTERVAL_SECONDS = 300L
    private const val QUERY_WAIT_MILLIS = 3000L

    @JvmStatic
    fun getInstance(): HttpDns = this

    /** Sets the library up; once it is, a later start only changes its settings (the server asked from then on). */
    fun start(context: Context, serverUrl: String, uid: String, hosts: List<String>) {
        val config = HttpDnsConfig(serverUrl, uid, OkHttpClient(), hosts, LOOP_INTERVAL_SECONDS)
        if (HttpDnsManager.dnsInited.get()) {
            HttpDnsManager.config = config
        } else {
            HttpDnsManager.init(context, config)
        }
    }

    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress> {
        if (!HttpDnsManager.isReady()) {
            throw UnknownHostException("HTTP DNS not ready: $hostname")
        }
        var request = DnsRequest(hostname)
        HttpDnsManager.resolveRequest(request)
        if (request.code() == Code.NoDnsRecord) {
            // asked of the server now; its answer is waited for a while
            BufferQuery.query(setOf(hostname))
            val end = System.currentTimeMillis() + QUERY_WAIT_MILLIS
            while (CacheManager.getRecord(hostname) == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
            }
            request = DnsRequest(hostname)
            HttpDnsManager.resolveRequest(request)
        }
        if (!request.isValid() || request.ips().isEmpty()) {
            throw UnknownHostException("no HTTP DNS record for $hostname (${request.code()})")
        }
        return request.ips()
    }
}
