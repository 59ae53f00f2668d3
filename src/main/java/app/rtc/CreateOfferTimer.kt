/*
 * Measures two stages of creating an offer for metrics: how long the create call took from
 * startMs, and how long the callback arrived after the call. The two recorders may run in either
 * order, and each stores its time only once under the lock. Whichever runs second computes the
 * wait, and metrics are reported outside the lock.
 */
package app.rtc

import didi.audio.kit.StreamRole

class CreateOfferTimer(
    private val metrics: CallMetrics,
    private val role: StreamRole,
    private val enabled: Boolean,
    private val startMs: Long,
) {
    private val lock = Any()
    private var callTimeMs: Long? = null
    private var callbackTimeMs: Long? = null

    fun recordCallbackWait() {
        if (!enabled) {
            return
        }
        val callback = metrics.clock()
        var callbackWait: Long? = null
        synchronized(lock) {
            if (callbackTimeMs != null) {
                return
            }
            callbackTimeMs = callback
            val call = callTimeMs
            if (call != null) {
                // The callback came after the call, e.g. a call at 120 and a callback at 150 give
                // 30.
                callbackWait = (callback - call).coerceAtLeast(0)
            }
        }
        callbackWait?.let {
            metrics.recordStage(it, "${CallMetrics.roleTag(role)}_create_offer_callback_wait_ms")
        }
    }

    fun recordCallTime() {
        if (!enabled) {
            return
        }
        val now = metrics.clock()
        var callCost: Long? = null
        var callbackWait: Long? = null
        synchronized(lock) {
            if (callTimeMs != null) {
                return
            }
            callTimeMs = now
            callCost = (now - startMs).coerceAtLeast(0)
            val callback = callbackTimeMs
            if (callback != null) {
                // The callback was recorded first, so the difference is negative and clamps to 0,
                // e.g. callback 140 and call 150 give 0.
                callbackWait = (callback - now).coerceAtLeast(0)
            }
        }
        callCost?.let {
            metrics.recordStage(it, "${CallMetrics.roleTag(role)}_create_offer_call_ms")
        }
        callbackWait?.let {
            metrics.recordStage(it, "${CallMetrics.roleTag(role)}_create_offer_callback_wait_ms")
        }
    }
}
