/*
 * Records nanosecond timestamps for the phases of an OkHttp call through EventListener callbacks,
 * then reports them as millisecond durations in a JSONObject. Call-level fields keep the first
 * start and the first end seen for each phase, and -1 means the phase was not seen. Each
 * connectStart opens a TimingSpan, appends it to spans and makes it currentSpan. connectEnd,
 * connectFailed or callFailed closes that span, sets its failure kind on failure, and clears
 * currentSpan. toTimingAttrsJson is read after the callbacks and derives every value from this
 * shared state.
 */
package app.rtc

import didi.audio.kit.CallFailureKind
import didi.audio.kit.NanoTimeSupplier
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

internal class CallTimingListener : EventListener() {
    /**
     * Every timestamp comes from this one clock, so differences between fields are meaningful only
     * against each other and never as wall time.
     */
    val nowNanos: () -> Long = NanoTimeSupplier

    /**
     * -1 is the "not recorded" sentinel, so every check below tests for < 0 or >= 0 rather than
     * for zero.
     */
    var callStartNs: Long = -1L
    var callEndNs: Long = -1L
    var dnsStartNs: Long = -1L
    var dnsEndNs: Long = -1L
    var secureConnectStartNs: Long = -1L
    var secureConnectEndNs: Long = -1L
    var requestHeadersStartNs: Long = -1L
    var requestHeadersEndNs: Long = -1L
    var requestBodyStartNs: Long = -1L
    var requestBodyEndNs: Long = -1L
    var responseHeadersStartNs: Long = -1L
    var responseHeadersEndNs: Long = -1L
    var responseBodyStartNs: Long = -1L
    var responseBodyEndNs: Long = -1L

    /**
     * Holds one span per connect attempt, in order. currentSpan is the attempt still open, and it
     * is null between attempts and after a failure.
     */
    val spans = ArrayList<TimingSpan>()
    var currentSpan: TimingSpan? = null

    override fun callStart(call: Call) {
        callStartNs = startedAt(callStartNs)
    }

    override fun callEnd(call: Call) {
        callEndNs = endedAt(callStartNs, callEndNs)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        val now = nowNanos()
        // Closes the call's end only if the call started and has not already ended, so an earlier
        // callEnd keeps its time.
        if (callStartNs >= 0L && callEndNs < 0L) {
            callEndNs = now
        }
        // An attempt still open when the whole call fails is closed at the same instant and
        // counted as failed.
        currentSpan?.let { span ->
            if (span.connectEndNs < 0L) {
                span.connectEndNs = now
                // Only these two exception types get their own kind, and anything else becomes
                // OTHER.
                span.failureKind = when (ioe) {
                    is SocketTimeoutException -> CallFailureKind.SOCKET_TIMEOUT
                    is ConnectException -> CallFailureKind.CONNECT_EXCEPTION
                    else -> CallFailureKind.OTHER
                }
            }
        }
        currentSpan = null
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartNs = startedAt(dnsStartNs)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsEndNs = endedAt(dnsStartNs, dnsEndNs)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        val now = nowNanos()
        // If a previous span was never closed, it stays in spans with connectEndNs -1 and no
        // failure kind, so it counts as an attempt but not as a failure.
        val span = TimingSpan(now)
        spans += span
        currentSpan = span
    }

    override fun secureConnectStart(call: Call) {
        val now = nowNanos()
        // The call-level TLS start keeps only the first handshake across all attempts, while the
        // span below records each attempt's own start.
        if (secureConnectStartNs < 0L) {
            secureConnectStartNs = now
        }
        currentSpan?.let { span ->
            if (span.secureConnectStartNs < 0L) {
                span.secureConnectStartNs = now
            }
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        val now = nowNanos()
        // An end is taken only after a start and only once, so a second handshake end does not
        // move tls_ms.
        if (secureConnectStartNs >= 0L && secureConnectEndNs < 0L) {
            secureConnectEndNs = now
        }
        currentSpan?.let { span ->
            if (span.secureConnectStartNs >= 0L && span.secureConnectEndNs < 0L) {
                span.secureConnectEndNs = now
            }
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        val now = nowNanos()
        currentSpan?.let { span ->
            if (span.connectEndNs < 0L) {
                span.connectEndNs = now
            }
        }
        // Clearing currentSpan means a later connectFailed or callFailed cannot relabel this
        // successful attempt as failed.
        currentSpan = null
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        val now = nowNanos()
        currentSpan?.let { span ->
            if (span.connectEndNs < 0L) {
                span.connectEndNs = now
                span.failureKind = when (ioe) {
                    is SocketTimeoutException -> CallFailureKind.SOCKET_TIMEOUT
                    is ConnectException -> CallFailureKind.CONNECT_EXCEPTION
                    else -> CallFailureKind.OTHER
                }
            }
        }
        currentSpan = null
    }

    override fun requestHeadersStart(call: Call) {
        requestHeadersStartNs = startedAt(requestHeadersStartNs)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        requestHeadersEndNs = endedAt(requestHeadersStartNs, requestHeadersEndNs)
    }

    override fun requestBodyStart(call: Call) {
        requestBodyStartNs = startedAt(requestBodyStartNs)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        requestBodyEndNs = endedAt(requestBodyStartNs, requestBodyEndNs)
    }

    override fun responseHeadersStart(call: Call) {
        responseHeadersStartNs = startedAt(responseHeadersStartNs)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        responseHeadersEndNs = endedAt(responseHeadersStartNs, responseHeadersEndNs)
    }

    override fun responseBodyStart(call: Call) {
        responseBodyStartNs = startedAt(responseBodyStartNs)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        responseBodyEndNs = endedAt(responseBodyStartNs, responseBodyEndNs)
    }

    /**
     * Keeps the first start. With start 500 it returns 500, and with start -1 it returns the
     * current time.
     */
    fun startedAt(start: Long): Long {
        return if (start < 0L) nowNanos() else start
    }

    /**
     * Returns end unchanged when there was no start or the end is already set, so an end without a
     * start stays -1.
     */
    fun endedAt(start: Long, end: Long): Long {
        if (start < 0L || end >= 0L) return end
        return nowNanos()
    }

    /**
     * The call's timings for its trace ([CallTrace.httpTimings]): each phase's length in ms (absent
     * where it was not seen), the TCP connect of the last attempt, and the attempts with how many
     * failed and why.
     */
    fun toTimingAttrsJson(): JSONObject = JSONObject().apply {
        // Each key is added only when both timestamps exist and are in order; otherwise
        // elapsedMillis gives null and the key is left out.
        elapsedMillis(callStartNs, callEndNs)?.let { put("total_ms", it) }
        elapsedMillis(dnsStartNs, dnsEndNs)?.let { put("dns_ms", it) }
        spans.lastOrNull()?.let { span ->
            val tcpEnd = if (span.secureConnectStartNs >= 0L) span.secureConnectStartNs else span.connectEndNs
            elapsedMillis(span.connectStartNs, tcpEnd)?.let { put("connect_tcp_ms", it) }
        }
        put("connect_attempt_count", spans.size)
        // A span counts as failed only if a failure kind was set, so spans closed by connectEnd or
        // never closed are not counted.
        put("connect_failed_count", spans.count { it.failureKind != null })
        put("connect_failed_socket_timeout_count", spans.count { it.failureKind == CallFailureKind.SOCKET_TIMEOUT })
        put("connect_failed_connect_exception_count", spans.count { it.failureKind == CallFailureKind.CONNECT_EXCEPTION })
        put("connect_failed_other_count", spans.count { it.failureKind == CallFailureKind.OTHER })
        // Uses the call-level fields, so with several attempts this runs from the first handshake
        // start to the first handshake end.
        elapsedMillis(secureConnectStartNs, secureConnectEndNs)?.let { put("tls_ms", it) }
        // Server wait starts at the last byte sent: the body end if a body was sent, else the
        // headers end. Headers ending at 10 ms, no body, and response headers starting at 85 ms
        // give 75.
        val sentNs = if (requestBodyEndNs >= 0L) requestBodyEndNs else requestHeadersEndNs
        elapsedMillis(sentNs, responseHeadersStartNs)?.let { put("server_wait_ms", it) }
    }

    companion object {
        fun elapsedMillis(startNs: Long, endNs: Long): Long? {
            // Returns null for a missing or reversed pair. The conversion truncates, so 1,999,999
            // ns becomes 1 ms.
            if (startNs < 0L || endNs < 0L || endNs < startNs) return null
            return TimeUnit.NANOSECONDS.toMillis(endNs - startNs)
        }
    }
}
