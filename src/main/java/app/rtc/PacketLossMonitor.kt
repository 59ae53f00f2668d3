/*
 * Polls the play connection's inbound audio RTP stats, reporting downlink loss and a quality level
 * through the join callback and as tracked events. The cumulative lost and received counters are
 * kept between runs, so each report works on deltas. The monitor reposts itself on the handler
 * every second. With no network it reports the worst quality, tracks a network event and starts a
 * retry if none is running.
 */
package app.rtc

import android.os.Handler
import com.didichuxing.omega.sdk.Omega

class PacketLossMonitor(
    private val session: RtcSession,
    private val handler: Handler,
    private var lastPacketsLost: Long,
    private var lastPacketsReceived: Long,
): Runnable {
    override fun run() {
        // Limits each run to at most one loss report, even if several inbound audio entries match.
        var hasReportedThisCycle = false
        session.playConnection?.getStats { report ->
            if (report == null) {
                return@getStats
            }
            report.statsMap?.values?.forEach { stats ->
                if (stats.type == "inbound-rtp" && stats.members["kind"] == "audio") {
                    if (!hasReportedThisCycle) {
                        // A missing or non-numeric counter reads as 0, which can make a delta
                        // negative.
                        val lost = (stats.members["packetsLost"] as? Number)?.toLong() ?: 0L
                        val received = (stats.members["packetsReceived"] as? Number)?.toLong() ?: 0L
                        val diffLost = lost - lastPacketsLost
                        val diffReceived = received - lastPacketsReceived
                        lastPacketsLost = lost
                        lastPacketsReceived = received
                        val networkFlag = RtcSession.isNetworkConnected(session.context)
                        if (!networkFlag) {
                            session.joinCallback?.onNetworkQuality("downlink", 4, 0.0f)
                            val event = HashMap<String, Any>()
                            event["room_id"] = session.params?.roomId ?: ""
                            event["has_connected_before"] = if (session.hasConnectedBefore) "1" else "0"
                            event["is_retrying"] = if (session.isRetrying) "1" else "0"
                            event["retry_count"] = session.retryCount.toString()
                            event["provider"] = session.params?.garyInfo?.provider ?: ""
                            event["network"] = if (networkFlag) "1" else "0"
                            Omega.trackEvent("tech_kefurtc_network", event)
                            if (!session.isRetrying) {
                                session.startRetry()
                            }
                        }
                        if (diffReceived > 0 || diffLost > 0) {
                            val lossInPeriod = maxOf(0L, diffLost)
                            // The rate is lost / (received + lost), e.g. 3 lost and 97 received
                            // give 3%, which maps to quality 2. max(1, …) avoids division by zero.
                            val rate = lossInPeriod.toFloat() / maxOf(1L, diffReceived + lossInPeriod)
                            val lossPct = rate * 100
                            "下行结果丢包: %.2f%%".format(lossPct)
                            val event = HashMap<String, Any>()
                            event["room_id"] = session.params?.roomId ?: ""
                            // Truncates to two decimals, e.g. 3.456 becomes 3.45.
                            event["rate"] = (lossPct * 100).toInt() / 100.0f
                            event["provider"] = session.params?.garyInfo?.provider ?: ""
                            Omega.trackEvent("tech_kefurtc_downlink_lossrate", event)
                            val quality = when {
                                lossPct < 3.0f -> 1
                                lossPct < 5.0f -> 2
                                lossPct < 10.0f -> 3
                                else -> 4
                            }
                            session.joinCallback?.onNetworkQuality("downlink", quality, lossPct)
                            hasReportedThisCycle = true
                        }
                    }
                }
            }
        }
        // Reposts on every run, even without a play connection, so the loop continues until it is
        // removed from the handler.
        handler.postDelayed(this, 1000)
    }
}
