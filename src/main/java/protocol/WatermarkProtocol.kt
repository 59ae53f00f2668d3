package protocol

/**
 * How the watermark is shown, as the remote switch gives it: whether it is on, the scale of the server's
 * image, the direction rows are staggered in, and how far (dp) the decor view's height may be off the
 * activity's before the watermark is not attached (negative: no check).
 */
interface WatermarkProtocol {
    val isEnabled: Boolean
    val minHeightDiff: Int
    fun getRatio(): Float
    fun getLayoutDirection(): Int
}
