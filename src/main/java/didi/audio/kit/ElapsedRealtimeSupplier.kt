/*
 * Supplies milliseconds since boot, including deep sleep, unaffected by wall-clock changes.
 */
package didi.audio.kit

import android.os.SystemClock

internal object ElapsedRealtimeSupplier : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
