/*
 * Supplies wall-clock milliseconds since the Unix epoch, which jump if system time changes.
 */
package didi.audio.kit

internal object EpochMillisSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
