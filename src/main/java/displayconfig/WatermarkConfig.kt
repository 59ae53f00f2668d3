package displayconfig

/**
 * How the current watermark is drawn: the image's scale, the row direction, the height added below the
 * decor view's and whether the view's height check is off.
 */
data class WatermarkConfig(
    val ratio: Float,
    val layoutDirection: Int,
    val extraHeight: Int? = null,
    val isHeightCheck: Boolean = false
)
