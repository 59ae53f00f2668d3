package com.didiglobal.watermark.view

import android.graphics.Bitmap

/**
 * What a watermark view draws: the server's image with its text under it, the row direction
 * (View.LAYOUT_DIRECTION_LTR / RTL), the height drawn past the view's own and whether the height check
 * is off.
 */
internal data class WatermarkDrawParams(
    val text: String?,
    val bitmap: Bitmap,
    val drawingOrder: Int,
    val extraHeight: Int?,
    val disableHeightCheck: Boolean
)
