package didi.audio.kit

import rtc.RtcCounters
import kotlin.jvm.internal.Ref

/**
 * Stores the current count from RtcCounters into the shared IntRef, so the caller reads it after
 * this returns.
 */
internal class ReadIntCoroutine(private val counter: Ref.IntRef) {
    internal suspend operator fun invoke() {
        val baseValue = RtcCounters.baseValue
        counter.element = RtcCounters.counters.readCount()
    }
}
