/*
 * Supplies monotonic System.nanoTime readings, suited to elapsed-time measurement rather than
 * wall-clock time.
 */
package didi.audio.kit

object NanoTimeSupplier : () -> Long {
    override fun invoke(): Long = System.nanoTime()
}
