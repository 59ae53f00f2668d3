/*
 * Samples the publish connection's WebRTC stats and reports uplink metrics to Omega, then reposts
 * itself to run again one second later. Each run reads the audio outbound-rtp entry for packet,
 * byte and PCM deltas against the previous sample, and the audio remote-inbound-rtp entry for RTT
 * and remote packet loss. The running totals live in Ref.LongRef cells supplied by the caller, so
 * they persist across runs. sentDelta carries the packets-sent delta from the outbound branch to
 * the remote branch's loss rate. The task keeps reposting even when there is no publish connection
 * to sample.
 */
package app.rtc

import android.os.Handler
import com.didichuxing.omega.sdk.Omega
import kotlin.jvm.internal.Ref

/**
 * 统计上报任务
 * 1. 上行网络丢包率：每1秒上报一次（相对于上一秒的增量）
 * 2. 上行码率：每1秒上报一次（由bytesSent相对于上一秒的增量计算）
 * 3. 上行RTT：每1秒上报一次（单向时延）
 * 4. 当前周期上行丢包率：每1秒上报一次（packetsLost增量相对于本周期发送包数）
 */
class StatsReporter(
    private val call: RtcSession,
    private val handler: Handler,
    private val sentDelta: Ref.LongRef,
    private val lastPacketsSent: Ref.LongRef,
    private val lastRetransmittedPacketsSent: Ref.LongRef,
    private val lastBytesSent: Ref.LongRef,
    private val lastPcmLength: Ref.LongRef,
    private val lastRemotePacketsLost: Ref.LongRef
) : Runnable {
    override fun run() {
        // 每秒只上报一次的字段标记
        var networkLossReported = false
        var rttReported = false
        
        // With no publish connection nothing is sampled, but the repost at the end still happens.
        call.publishConnection?.getStats { report ->
            report?.statsMap?.values?.forEach { stat ->
                when {
                    // 1. 上行网络丢包率：每1秒上报一次（相对于上一秒的增量）
                    stat.type == "outbound-rtp" && stat.members["kind"] == "audio" && !networkLossReported -> {
                        // A member that is missing or not numeric reads as 0.
                        val packetsSent = (stat.members["packetsSent"] as? Number)?.toLong() ?: 0L
                        val retransmittedPacketsSent = (stat.members["retransmittedPacketsSent"] as? Number)?.toLong() ?: 0L
                        // Each delta is the cumulative counter minus the previous sample. The
                        // first run compares against whatever values the refs were created with.
                        sentDelta.element = packetsSent - lastPacketsSent.element
                        val retransmittedDelta = retransmittedPacketsSent - lastRetransmittedPacketsSent.element
                        lastPacketsSent.element = packetsSent
                        lastRetransmittedPacketsSent.element = retransmittedPacketsSent
                        // A zero or negative delta skips the loss report, which also avoids
                        // dividing by zero.
                        if (sentDelta.element > 0) {
                            // Loss is estimated from retransmissions. For example, 500 packets
                            // sent and 5 retransmitted since the last sample give 5 / 500 * 100 =
                            // 1.0 percent.
                            val lossRate = (retransmittedDelta.toFloat() / sentDelta.element.toFloat() * 100f)
                            String.format("上行网络丢包: %.2f%%", lossRate)
                            val tmapData = HashMap<String, Any>().apply {
                                put("room_id", call.params?.roomId ?: "")
                                put("provider", call.params?.garyInfo?.provider ?: "")
                                // Truncates to two decimals: 1.2345 becomes 123 and then 1.23.
                                put("rate", (lossRate*100).toInt()/100.0f)
                            }
                            // 使用Omega上报：tech_kefurtc_uplink_network_lossrate
                            Omega.trackEvent("tech_kefurtc_uplink_network_lossrate", tmapData)
                        }

                        // 上行码率：bytesSent - lastBytesSent，转为 kbps
                        val bytesSent = (stat.members["bytesSent"] as? Number)?.toLong() ?: 0L
                        // This is integer kilobits, and it is per second only because the task
                        // runs on a 1000 ms period. For example, 25,000 new bytes give 25,000 * 8
                        // / 1000 = 200 kbps.
                        val bitrateKbps = ((bytesSent - lastBytesSent.element) * 8 / 1000) // 每秒增量
                        lastBytesSent.element = bytesSent

                        // 获取会话中的PCM数据长度并计算增量
                        val currentPcmLength = call.sampleCount
                        // sampleCount is tracked like the byte counter, so pcm_length is its
                        // growth since the previous run.
                        val pcmLengthDelta = currentPcmLength - lastPcmLength.element
                        lastPcmLength.element = currentPcmLength

                        val ratMap = HashMap<String, Any>().apply {
                            put("room_id", call.params?.roomId ?: "")
                            put("provider", call.params?.garyInfo?.provider ?: "")
                            put("bitratekbps", bitrateKbps)
                            put("pcm_length", pcmLengthDelta)
                        }
                        // 使用Omega上报：tech_kefurtc_uplink_bitratekbps
                        Omega.trackEvent("tech_kefurtc_uplink_bitratekbps", ratMap)

                        // The bitrate and PCM event is sent on every run, even when the loss
                        // report above was skipped.
                        networkLossReported = true
                    }
                    // 2. 上行RTT：每1秒上报一次（单向时延）
                    stat.type == "remote-inbound-rtp" && stat.members["kind"] == "audio" && !rttReported -> {
                        // roundTripTime is in seconds. 0.08 s becomes 80 ms, and halving gives the
                        // 40 ms one-way figure that is reported.
                        val rtt = (stat.members["roundTripTime"] as? Number)?.toDouble()?.times(1000)?.div(2) // 单向时延，毫秒
                        if (rtt != null) {
                            val rttMap = HashMap<String, Any>().apply {
                                put("room_id", call.params?.roomId ?: "")
                                put("provider", call.params?.garyInfo?.provider ?: "")
                                put("rtt", rtt)
                            }
                            // 使用Omega上报：tech_kefurtc_uplink_rtt
                            Omega.trackEvent("tech_kefurtc_uplink_rtt", rttMap)
                        }
                        
                        // 获取字段: packetsLost
                        val packetsLost = (stat.members["packetsLost"] as? Number)?.toLong() ?: 0L

                        // 4. 当前周期上行丢包率：使用remote-inbound-rtp中的packetsLost计算
                        val remoteLostDelta = packetsLost - lastRemotePacketsLost.element
                        // The stored value is updated even when no rate is reported, so the next
                        // run's delta covers only that run's new losses.
                        lastRemotePacketsLost.element = packetsLost

                        // The denominator is the sentDelta last stored by the outbound-rtp branch,
                        // from this report if that entry came first, otherwise from an earlier
                        // run. For example, 10 newly lost of 500 sent gives 2.0 percent.
                        if (sentDelta.element > 0) {
                            // 计算某个周期的上行丢包率
                            val cycleLossRate = (remoteLostDelta.toFloat() / sentDelta.element.toFloat() * 100f)
                            String.format("当前周期上行丢包率: %.2f%%", cycleLossRate)

                            val lossMap = HashMap<String, Any>().apply {
                                put("room_id", call.params?.roomId ?: "")
                                put("provider", call.params?.garyInfo?.provider ?: "")
                                put("rate", (cycleLossRate*100).toInt()/100.0f)
                            }
                            // 使用Omega上报：tech_kefurtc_uplink_lossrate
                            Omega.trackEvent("tech_kefurtc_uplink_lossrate", lossMap)
                        }

                        rttReported = true
                    }
                }
            }
        }
        // Reposting itself is what makes the one-second loop. It stops only when the handler's
        // callbacks are removed.
        handler.postDelayed(this, 1000)
    }
}
