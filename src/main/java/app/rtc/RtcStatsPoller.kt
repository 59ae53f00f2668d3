/*
 * Asks the owner's play connection for stats and stores, on the owner, the numeric members named
 * in StatsKeys.keys for audio tracks. It then reposts itself every 250 ms on the given handler.
 */
package app.rtc

import android.os.Handler
import java.util.Objects

/**
 * 统计音频 track 的 RTC Stats Members，间隔250ms
 */
internal class RtcStatsPoller(private val owner: RtcSession, private val handler: Handler) :
    Runnable {
    override fun run() {
        owner.playConnection?.getStats { report ->
            report?.statsMap?.values?.forEach { stats ->
                if (stats.type == "track" && stats.members["kind"] == "audio") {
                    val keysMap = StatsKeys.keys
                    val rtcStatsMembers = keysMap.mapNotNull { key ->
                        when (val v = stats.members[key]) {
                            is Number -> key to v
                            else -> null
                        }
                    }

                    // Replaced for each matching report, so with several audio tracks the last one
                    // seen wins; missing or non-numeric keys are dropped.
                    owner.statsMembers = rtcStatsMembers.toMap()
                    if (!owner.statsMembers.isNullOrEmpty()) {
                        Objects.toString(owner.statsMembers)
                    }
                }
            }
        }
        // Reposts even when playConnection is null, so polling only stops once this runnable is
        // removed from the handler.
        handler.postDelayed(this, 250L)
    }
}
