package app.rtc

import didi.audio.kit.ElapsedRealtimeSupplier
import didi.audio.kit.StreamRole
import org.kefuwebrtc.PeerConnection

/**
 * A call's connection timings on its trace: stages by the wall clock, durations by the monotonic
 * clock ([clock]).
 */
class CallMetrics internal constructor(private val trace: CallTrace) {

    fun clock(): Long = ElapsedRealtimeSupplier()

    fun elapsedClock(): Long = ElapsedRealtimeSupplier()

    fun wallClock(): Long = trace.clock()

    fun recordStage(value: Long, key: String) {
        trace.recordStage(value, key)
    }

    /** Creates a connection; the first one of a call has its creation timed. */
    fun createConnection(role: StreamRole, timed: Boolean, create: () -> PeerConnection?): PeerConnection? {
        if (!timed) return create()
        recordStage(wallClock(), "${roleTag(role)}_pc_create_start_ms")
        try {
            return create()
        } finally {
            recordStage(wallClock(), "${roleTag(role)}_pc_create_end_ms")
        }
    }

    companion object {
        fun roleTag(role: StreamRole): String = if (role == StreamRole.PUBLISH) "publish" else "play"
    }
}
