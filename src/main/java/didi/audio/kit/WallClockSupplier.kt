package didi.audio.kit

/**
 * Supplies wall-clock milliseconds since the Unix epoch, which jump if system time changes.
 */
internal object WallClockSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
