package util

/**
 * The floors of the weak-network detector's settings: a value below its floor reads as the floor.
 */
object Limits {

    @JvmStatic
    fun int(min: Int, value: Int): Int = value.coerceAtLeast(min)

    @JvmStatic
    fun double(min: Double, value: Double): Double = value.coerceAtLeast(min)
}
