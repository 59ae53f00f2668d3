package com.didiglobal.teemo

import kotlinx.coroutines.CoroutineScope

/**
 * Starts the next ping round with a fresh ping id; errors are only logged.
 */
internal class DetectorReachThresholdClosure : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The counter is bumped before waiting and is never rolled back, so each round gets a
            // new id even after a failed round.
            val count = Detector.pingCounter.incrementAndGet()
            Detector.awaitThreshold(count)
        } catch (e: Throwable) {
            WeakNetLog.error("Detector, ping error", e)
        }
    }
}
